/*
 * Subscribes an email address through ExternalShift, whose base URL comes from a string resource
 * rather than Constant.BASE_URL. The constructor does all the work: it builds the service, shows a
 * non-cancelable spinner and enqueues the call, with this object as the callback. A successful
 * resultId shows a confirmation dialog, and other replies go to the error handling.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.R;
import com.selnenix.services.ExternalShift;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Subscribes an email address to the news list (ExternalShift, base URL R.string.url_shift);
 * the list key is the app's tag.
 */
public class ShiftSubscribe implements Callback<JsonObject> {

    public final Context context;
    public final ProgressDialog progressDialog;

    public ShiftSubscribe(Context context, String email) {
        // Both final fields are set before enqueue, and the callbacks rely on them.
        this.context = context;
        Gson gson = TextHelper.createGson();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_shift))
                .client(Global.getClient());
        ExternalShift client = TextHelper.createService(gson, builder, ExternalShift.class);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        client.subscribe(Constant.TAG, email).enqueue(this);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The spinner is dismissed first, so every outcome of this method removes it.
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // Nothing else happens on success, and the current screen stays open.
                Constant.showDialog(context, "Successful", "You have subscribed successfully", "Ok");
            } else {
                // The server's resultMessage is shown when present; otherwise the fixed text is
                // used.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Could not subscribe, please try later";
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
            }
        } else {
            // Any non-2xx status uses the ERROR_401 code.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            ResponseBody error = response.errorBody();
            try {
                error.string();
            } catch (IOException e) {
                // the error body is only drained, read failures are ignored
            }
        }
    }
}
