/*
 * Checks whether an email can be used for sign-up, trying two regional servers in turn before
 * moving on to verification. start stores the email, callback, context and base URL, then enqueues
 * checkEmail against that URL. After a success from BASE_URL_UK, the same instance calls start
 * again against BASE_URL_LT. After a success from any other URL, it hands the email and callback
 * to VerifyEmail. Existing, pending and rejected emails get dialogs, two of which offer to open
 * LoginActivity.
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
import com.selnenix.loyalty.LoginActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class CheckEmail implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    public String email;
    /**
     * Passed unchanged through both checks and then to VerifyEmail. This class never runs it
     * itself.
     */
    public Runnable successCallback;
    /**
     * Records which server the current reply came from, and so decides whether a success is the
     * first of two checks.
     */
    public String baseUrl;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            JsonObject emailRegResult = response.body();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // Constant.email is set after each successful check, including the first of two.
                Constant.email = email;
                if (baseUrl.equals(Constant.BASE_URL_UK)) {
                    // Trace: start(e, ctx, cb, BASE_URL_UK) succeeds, then start(e, ctx, cb,
                    // BASE_URL_LT) overwrites baseUrl and opens a new dialog; that second success
                    // goes to VerifyEmail. Starting with BASE_URL_LT makes only one check.
                    start( email, context, successCallback,Constant.BASE_URL_LT);
                } else {
                    VerifyEmail verifyEmail = new VerifyEmail();
                    verifyEmail.start(email, context, successCallback);
                }

            } else  if (response.body().get("resultId").getAsInt() == Constant.ERROR_ALREADY_DATA_FOUND) {
                // The Login button opens LoginActivity. Cancel has an empty listener, so it only
                // closes the dialog.
                Constant.showDialog(context, "Error", "Email already exist", "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }, "Cancel",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else  if (response.body().get("resultId").getAsInt() == Constant.ERROR_ALREADY_DATA_FOUND_PENDING) {
                // For a pending email, the server's message is preferred over the built-in text.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Email already exist, Waiting approval";
                Constant.showDialog(context, "Error", errorMessage, "Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }, "Cancel",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else  if (response.body().get("resultId").getAsInt() == Constant.ERROR_ALREADY_DATA_FOUND_REJECTED) {
                // A rejected email offers only OK, with no route to login.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Email rejected, sign up with another email, make sure all fields are filled in correctly";
                Constant.showDialog(context, "Error", errorMessage, "OK" );
            } else {
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Could not send code to email";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResponseCode(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status gets the generic 401 message, so a failure on either server
            // ends the flow.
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



    public void start(String email, Context context, Runnable successCallback, String baseUrl) {
        Gson gson = TextHelper.createGson();
        this.email = email;
        this.successCallback = successCallback;
        this.context = context;
        this.baseUrl = baseUrl;

        // Uses the baseUrl argument rather than Constant.BASE_URL, which is what lets the second
        // check go to the other server.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call1 = null;

        call1 = client1.checkEmail(email);
        call1.enqueue(this);
    }
}
