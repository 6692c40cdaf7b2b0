/*
 * start builds the Retrofit service, shows a spinner that cannot be cancelled, and enqueues the
 * support request with this object as callback. The callbacks close the spinner and then either
 * confirm the request and clear the SupportActivity form or report the error. context and
 * progressDialog are set in start and read by the callbacks, so start must run first, and the
 * context passed must be a SupportActivity.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.SupportActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Sends a support request from the support screen and empties its form once it is received.
 */
public class NeedSupportController implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // On a network failure, the handler built from progressDialog reports ERROR_ERROR_404,
        // whatever the cause.
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Closed first, so no outcome leaves the screen blocked.
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            // clearForm runs before the dialog, so the form is already empty when the confirmation
            // appears.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                ((SupportActivity)context).clearForm();
                Constant.showDialog(context, "Successful", "Your request has been sent, our support team will contact you soon", "Ok");
            } else {
                // The server's resultMessage is used when present, and a fixed text otherwise.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Could not send your request, please try later";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Any non-2xx status is reported as ERROR_ERROR_401, whatever its actual code.
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            ResponseBody error = null;
            try {
                error = response.errorBody();
                error.string();
            } catch (IOException e) {
                // the error body is only drained, read failures are ignored
            }
        }
    }

    public void start(String email, String subject, String body, Context context) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancellable, so only the callbacks close it.
        progressDialog.setCancelable(false);

        Call<JsonObject> call1 = client1.needSupport(email, subject, body);
        call1.enqueue(this);
    }
}
