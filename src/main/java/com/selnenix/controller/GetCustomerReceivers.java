/*
 * Fetches a customer's saved receivers from the remote API, rebuilds the shared Global.receivers
 * list from the reply, and then tells the screen that asked for them to refresh. start stores the
 * caller context and a screen code, builds a Retrofit client and enqueues the request with this
 * object as its callback. onResponse parses the reply and notifies the screen, while onFailure and
 * unsuccessful replies go to ErrorHandler. The callbacks read back the context and code, so start
 * must set them before enqueuing, and one instance serves one request at a time.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.Receiver;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.ReceiversListActivity;
import com.selnenix.loyalty.TransactionsHistoryActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetCustomerReceivers implements Callback<JsonObject> {

    public Context context;
    /**
     * Screen code compared with Constant.ACTIVITY_RECEIVERS, ACTIVITY_MAIN and
     * ACTIVITY_TRANSACTIONS in onResponse. It also decides which activity class context is cast
     * to, so the two must match or the cast throws ClassCastException.
     */
    public int callerActivity;

    public GetCustomerReceivers() {
    }

    /**
     * The query sends customerId with the global session number and the email of
     * Constant.customer. That customer object must be set before this runs, or getEmail throws
     * NullPointerException.
     */
    public void start(Context context, int customerId, int callerActivity) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.callerActivity = callerActivity;
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        GlobalSharedPreference pref = new GlobalSharedPreference(this.context);
        MobileAPI mobileAPI = retrofit.create(MobileAPI.class);
        Call<JsonObject> call = mobileAPI.getReceivers(customerId, Constant.SESSION_NUMBER, Constant.customer.getEmail());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        Receiver tempReceiver;
        if (response.isSuccessful()) {

            JsonObject data = response.body();
            // The list is replaced as soon as the HTTP status is successful, before resultId is
            // checked. An error result therefore leaves Global.receivers empty rather than holding
            // the previous receivers.
            Global.receivers = new ArrayList<Receiver>();

            // The body must be non-null and contain resultId, since get returns null for a missing
            // key and getAsInt on that null throws.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonElement jsonElArray = response.body().get("resultJSON");
                // A missing resultJSON yields an empty list, yet the caller is still notified
                // below. For example, a body holding only a successful resultId ends with
                // Global.receivers empty and fillReceivers or loadTransactions still called.
                if (jsonElArray != null) {
                    JsonArray jsonArray = jsonElArray.getAsJsonArray();
                    for (int k = 0; k < jsonArray.size(); k++) {
                        tempReceiver = new Receiver();
                        // id, first, last, gender, mobile, address, country and nationality are
                        // read without a presence check. An entry lacking any of them throws and
                        // stops the parse midway, so the list keeps only the entries before it.
                        // The other fields are guarded by has or TextHelper.hasField.
                        tempReceiver.setId(jsonArray.get(k).getAsJsonObject().get("id").getAsInt());
                        tempReceiver.setFirst(jsonArray.get(k).getAsJsonObject().get("first").getAsString());
                        if (jsonArray.get(k).getAsJsonObject().has("nickname"))
                            tempReceiver.setNickname(jsonArray.get(k).getAsJsonObject().get("nickname").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "mid"))
                            tempReceiver.setMid(jsonArray.get(k).getAsJsonObject().get("mid").getAsString());
                        tempReceiver.setLast(jsonArray.get(k).getAsJsonObject().get("last").getAsString());
                        if (jsonArray.get(k).getAsJsonObject().has("avatar"))
                            tempReceiver.setAvatar(jsonArray.get(k).getAsJsonObject().get("avatar").getAsInt());
                        tempReceiver.setGender(jsonArray.get(k).getAsJsonObject().get("gender").getAsInt());
                        tempReceiver.setMobile(jsonArray.get(k).getAsJsonObject().get("mobile").getAsString());
                        tempReceiver.setAddress(jsonArray.get(k).getAsJsonObject().get("address").getAsString());
                        tempReceiver.setResidentContry(jsonArray.get(k).getAsJsonObject().get("country").getAsInt());
                        tempReceiver.setNationality(jsonArray.get(k).getAsJsonObject().get("nationality").getAsInt());

                        if (jsonArray.get(k).getAsJsonObject().has("bank"))
                            tempReceiver.setBank(jsonArray.get(k).getAsJsonObject().get("bank").getAsInt());
                        if (TextHelper.hasField(jsonArray, k, "bankCreditCardId"))
                            tempReceiver.setBankCardId(jsonArray.get(k).getAsJsonObject().get("bankCreditCardId").getAsInt());
                        if (TextHelper.hasField(jsonArray, k, "creditCardNumber"))
                            tempReceiver.setBankCardNumber(jsonArray.get(k).getAsJsonObject().get("creditCardNumber").getAsString());

                        if (TextHelper.hasField(jsonArray, k, "bankName"))
                            tempReceiver.setBankName(jsonArray.get(k).getAsJsonObject().get("bankName").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "city"))
                            tempReceiver.setCity(jsonArray.get(k).getAsJsonObject().get("city").getAsInt());
                        if (TextHelper.hasField(jsonArray, k, "branch"))
                            tempReceiver.setBranch(jsonArray.get(k).getAsJsonObject().get("branch").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "branch"))
                            tempReceiver.setBranchCode(jsonArray.get(k).getAsJsonObject().get("branch").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "account"))
                            tempReceiver.setAccount(jsonArray.get(k).getAsJsonObject().get("account").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "sort"))
                            tempReceiver.setSort(jsonArray.get(k).getAsJsonObject().get("sort").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "swift"))
                            tempReceiver.setSwift(jsonArray.get(k).getAsJsonObject().get("swift").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "route"))
                            tempReceiver.setRoute(jsonArray.get(k).getAsJsonObject().get("route").getAsString());
                        if (TextHelper.hasField(jsonArray, k, "relationship"))
                            tempReceiver.setRelationship(jsonArray.get(k).getAsJsonObject().get("relationship").getAsString());

                        Global.receivers.add(tempReceiver);
                    }
                }

                // The context is cast to the activity matching the code. The transactions screen
                // is asked to load transactions rather than fill receivers. An unknown code leaves
                // the list filled but notifies no screen.
                if (callerActivity == Constant.ACTIVITY_RECEIVERS) {
                    ((ReceiversListActivity) this.context).fillReceivers();
                } else if (callerActivity == Constant.ACTIVITY_MAIN) {
                    ((MainActivity) this.context).fillReceivers();
                } else if (callerActivity == Constant.ACTIVITY_TRANSACTIONS) {
                    ((TransactionsHistoryActivity) this.context).loadTransactions();
                }
            } else {
                // Falls back to the text Invalid Data when the body has no resultMessage, then
                // hands the body, the resultId key and the message to
                // TextHelper.handleErrorResult.
                String resultMsg = response.body().has("resultMessage") ?
                        response.body().get("resultMessage").getAsString() : "Invalid Data";
                TextHelper.handleErrorResult(response.body(), "resultId", new ErrorHandler(), this.context, resultMsg);
            }
        } else {
            // Any non-2xx status, not only 401, is reported with the ERROR_ERROR_401 code. Reading
            // the error body can throw IOException, which is caught and ignored.
            try {
                ErrorHandler errorHandler = new ErrorHandler();
                errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
                String errorMsg = response.errorBody().string();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Runs when no response arrives or it cannot be converted. Every such failure is reported with
     * the ERROR_ERROR_404 code, and Global.receivers is left as it was.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
