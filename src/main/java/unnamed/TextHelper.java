/*
 * Groups static helpers, many of which forward to a single implementation. createService,
 * hasField, handleResultError, errorHandlerFor, concat, textOf and getByJsonId carry the logic.
 * Most other names only call one of these, but the four builder helpers each create their own
 * StringBuilder. No state is kept between calls.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.IntegerWrapper;
import com.selnenix.entity.Country;
import com.selnenix.entity.RemittanceInfo;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Small static helpers shared by the controllers and screens: Retrofit/Gson set-up,
 * JSON field checks, result-error dialogs, text reading and map look-ups.
 */
public class TextHelper {

    public static Gson createGson() {
        // Lenient mode lets Gson accept some malformed JSON that strict parsing rejects.
        return new GsonBuilder().setLenient().create();
    }

    public static <T> T createService(Gson gson, Retrofit.Builder builder, Class<T> service) {
        // Adds the Gson converter to the caller's builder and builds it. The builder is changed in
        // place, so reusing it adds the converter again.
        return builder.addConverterFactory(GsonConverterFactory.create(gson)).build().create(service);
    }

    public static <T> T createApi(Gson gson, Retrofit.Builder builder, Class<T> service) {
        return createService(gson, builder, service);
    }

    public static boolean hasField(JsonArray array, int index, String key) {
        // Throws if the index is out of range or the element there is not a JSON object.
        JsonObject item = array.get(index).getAsJsonObject();
        // True only when the key is present and its value is not JSON null.
        return item.has(key) && !item.get(key).isJsonNull();
    }

    public static boolean hasMember(JsonArray array, int index, String key) {
        return hasField(array, index, key);
    }

    public static void handleResultError(JsonObject body, String idKey, ErrorHandler errorHandler, Context context, String message) {
        // The value under idKey is read as an int and passed, with the message, to the error
        // handler's generic response handling.
        errorHandler.handleGenericResponse(context, body.get(idKey).getAsInt(), message);
    }

    public static void handleResponseCode(JsonObject body, String idKey, ErrorHandler errorHandler, Context context, String message) {
        handleResultError(body, idKey, errorHandler, context, message);
    }

    public static void handleResult(JsonObject body, String idKey, ErrorHandler errorHandler, Context context, String message) {
        handleResultError(body, idKey, errorHandler, context, message);
    }

    public static void handleErrorResult(JsonObject body, String idKey, ErrorHandler errorHandler, Context context, String message) {
        handleResultError(body, idKey, errorHandler, context, message);
    }

    public static ErrorHandler errorHandlerFor(ProgressDialog progressDialog) {
        // Closes a progress dialog that is still on screen before any error is shown; a null or
        // already closed dialog is skipped.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Each call returns a new ErrorHandler.
        return new ErrorHandler();
    }

    public static ErrorHandler getErrorHandler(ProgressDialog progressDialog) {
        return errorHandlerFor(progressDialog);
    }

    public static ErrorHandler dismissAndCreateHandler(ProgressDialog progressDialog) {
        return errorHandlerFor(progressDialog);
    }

    public static ErrorHandler errorHandler(ProgressDialog progressDialog) {
        return errorHandlerFor(progressDialog);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, int number, String text) {
        // The builder keeps the appended text. For example, a builder holding "Step " with 3 and "
        // of 5" returns "Step 3 of 5".
        return builder.append(number).append(text).toString();
    }

    public static String concat(String first, String second, String third) {
        // A null part appears as the text "null" in the result.
        return first + second + third;
    }

    public static String joinParts(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String textOf(EditText editText) {
        // Leading and trailing whitespace is removed, so a field holding only spaces reads as
        // empty.
        return editText.getText().toString().trim();
    }

    public static String getText(EditText editText) {
        return textOf(editText);
    }

    public static <T> T getFromMap(IntegerWrapper key, Map<Integer, T> map) {
        // The wrapper's int value is the key; a key absent from the map gives null.
        return map.get(key.getInteger());
    }

    public static <T> T getByJsonId(JsonObject json, String key, Map<Integer, T> map) {
        JsonElement id = json.get(key);
        // A missing key or a JSON null gives null without touching the map. For example,
        // {"countryId": 5} with key "countryId" returns the map entry for 5.
        return id == null || id.isJsonNull() ? null : map.get(id.getAsInt());
    }

    public static <T> T lookupById(JsonObject json, String key, Map<Integer, T> map) {
        return getByJsonId(json, key, map);
    }

    public static <T> T getMapValue(JsonObject json, String key, Map<Integer, T> map) {
        return getByJsonId(json, key, map);
    }

    public static Country findCountry(RemittanceInfo remittanceInfo, Map<Integer, Country> countries) {
        // Looked up by the remittance's receive country id.
        return countries.get(remittanceInfo.getReceiveCountryId());
    }

    public static Country countryOfReceiver(RemittanceInfo remittanceInfo, Map<Integer, Country> countries) {
        // Looked up by the receiver's resident country rather than by the receive country.
        return countries.get(remittanceInfo.getReceiver().getResidentContry());
    }
}
