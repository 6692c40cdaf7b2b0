/*
 * Changes the logged-in customer's password on the server and, on success, updates the locally
 * stored copy. start keeps the new password in a field, shows a blocking dialog and enqueues
 * changePassword. When resultId signals success, onResponse saves that password under
 * PERF_USER_PASSWORD and shows a dialog whose button opens MainActivity and finishes the current
 * activity. Other results go to TextHelper.handleResponseCode, with "Old password is incorrect" as
 * the fallback message.
 */
package com.selnenix.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class ChangeCustomerPassword implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Holds the new password between start and onResponse, because the callback gets only the
     * server reply.
     */
    public String password;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            JsonObject customerJson = response.body();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                GlobalSharedPreference sharedPreference = new GlobalSharedPreference(context);
                // The stored password is replaced only after the server confirms, so a rejected
                // change leaves the saved value as it was.
                sharedPreference.setKeyString(Constant.PERF_USER_PASSWORD, password);
                Constant.showDialog(context, "Successful", "Password changed", "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs later from the dialog. It opens MainActivity and then
                        // finishes context, which must be an Activity.
                        Intent intro = new Intent(context, MainActivity.class);
                        context.startActivity(intro);
                        ((Activity)context).finish();
                    }
                });

            } else {
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Old password is incorrect";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResponseCode(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status gets the generic 401 message, and the stored password is not
            // touched.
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



    public void start(int customerId, String oldPassword, String newPassword, Context context) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        // Must be assigned before the call is enqueued so that onResponse can read it.
        this.password = newPassword;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call1 = null;

        // Constant.customer must be non-null here, because its email is sent with the session
        // number.
        call1 = client1.changePassword(customerId, oldPassword, newPassword, Constant.SESSION_NUMBER, Constant.customer.getEmail());
        call1.enqueue(this);
        }
    }
