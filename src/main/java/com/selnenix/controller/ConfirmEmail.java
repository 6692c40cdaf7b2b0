/*
 * Submits an emailed verification code and, on success, saves the login details and offers the
 * next steps. start stores the email and residence, shows a dialog and enqueues confirmEmail. On a
 * success resultId, onResponse sets Constant.emailConfirmed, saves the password and email to
 * GlobalSharedPreference, and reloads Constant.TELDABEX_ID from preferences. It then shows a
 * three-button dialog in which every button closes the code verification step on
 * EmailRegisterActivity. Other results use "Invalid Code" as the fallback message.
 */
package com.selnenix.controller;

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
import com.selnenix.loyalty.EmailRegisterActivity;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.HaveCustomerIdActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class ConfirmEmail implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    public int residence;
    public String email;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            JsonObject loginResult = response.body();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {

                Constant.emailConfirmed = true;
                GlobalSharedPreference sharedPreference = new GlobalSharedPreference(context);

                // The saved password comes from Constant.customer, not from the password argument
                // of start, so Constant.customer must be set.
                String password =  Constant.customer.getPassword();
                sharedPreference.setKeyString(Constant.PERF_USER_PASSWORD, password);
                sharedPreference.setKeyString(Constant.PERF_USER_EMAIL, email);
                // TELDABEX_ID is refreshed from the stored preference here.
                Constant.TELDABEX_ID = sharedPreference.getKeyString(Constant.PERF_TELDABEX_ID);
                String message = "Click continue to complete your registration or skip,\n\nyou can complete your account registration later.\n";
                Constant.showDialog(context, "Complete Registration", message, "Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((EmailRegisterActivity)context).closeCodeVerification();
                        // Verification is closed before the next screen is started.
                        Intent intent = new Intent(context, DocumentIdentifier.class);
                        context.startActivity(intent);

                    }
                },"Skip", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((EmailRegisterActivity)context).closeCodeVerification();
                    }
                }, "I have a customer ID", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((EmailRegisterActivity)context).closeCodeVerification();
                        context.startActivity(new Intent(context, HaveCustomerIdActivity.class));
                    }
                });

            } else {
                // The server's resultMessage is preferred over "Invalid Code", and
                // Constant.emailConfirmed is left unset.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Invalid Code";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResponseCode(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status gets the generic 401 message, whatever the actual code.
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



    public void start(String email, String code, String password, int residence, Context context) {
        Gson gson = TextHelper.createGson();
        this.email = email;
        this.residence = residence;
        this.context = context;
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

        // The code, password and residence are passed as the caller gave them.
        call1 = client1.confirmEmail(email, code, password, residence);
        call1.enqueue(this);
        }
    }
