/*
 * Looks up a remittance by reference id and shows its status name in a dialog. start saves the
 * context, shows a non-cancelable spinner and enqueues the request with this object as callback.
 * onResponse dismisses that spinner first, then shows either the status or an error through
 * ErrorHandler. A transport failure goes through TextHelper.errorHandler, which is given the same
 * dialog.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetRemittanceStatus implements Callback<JsonObject> {
    public Context context;
    public ProgressDialog loadingDialog;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandler(loadingDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            // The spinner is dismissed before any branch, so it closes on success, on a result
            // error and on an HTTP error alike.
            loadingDialog.dismiss();
        if (response.isSuccessful()) {
            JsonObject bodyObject = response.body();
            // A 2xx reply can still carry a failed resultId; that case goes to handleResultError
            // with "Remittance Not Found" as the message.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                JsonElement responseObject = response.body().get("resultJSON");
                // The status comes from resultJSON.statusName read as a string; the dialog title
                // and button text are fixed.
                Constant.showDialog(context, "Remittance Status",
                        responseObject.getAsJsonObject().get("statusName").getAsString(), "OK");

            } else {
                ErrorHandler handler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", handler, context, "Remittance Not Found");
            }

        } else {
            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
            // Every non-2xx HTTP reply is reported with the generic ERROR_ERROR_401 code, whatever
            // the actual status.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
        }
    }

    public void start(String refID, Context context) {

        Gson gson = TextHelper.createGson();

        this.context = context;
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // setCancelable(false) keeps the user from dismissing the spinner, so it closes only
        // through the callbacks.
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        Call<JsonObject> call = mobileAPI.getRemittanceStatus(refID);
        call.enqueue(this);
    }
}
