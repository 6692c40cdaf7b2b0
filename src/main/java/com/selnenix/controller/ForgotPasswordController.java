/*
 * Asks the server to send a password-reset email for an address while a blocking spinner is shown.
 * start records the email, context and base URL, then enqueues the request on that URL. If the
 * server at Constant.BASE_URL_UK reports INVALID_INPUT_DATA, start is called again with
 * Constant.BASE_URL_LT, reusing the stored email and context and showing a new spinner. On success
 * a dialog confirms the email, and its OK button backs out of the calling activity.
 */
package com.selnenix.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgotPasswordController implements Callback<JsonObject> {
    public ProgressDialog progressDialog;
    public Context context;
    public String email;
    /**
     * Records which server this attempt went to, so onResponse can tell a first UK attempt from
     * the LT retry. As long as the two URLs differ, the fallback runs at most once.
     */
    public String baseUrl;


    public void start(String email, Context context, String BASE_URL){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.email = email;
        this.baseUrl = BASE_URL;
        this.context = context;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        MobileAPI api = retrofit.create(MobileAPI.class);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> forgetCall = api.forgetPassword(email);
        forgetCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed before any branching, so a retry through start begins with no spinner left
        // over from the first attempt.
        progressDialog.dismiss();
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject forgetResponse = response.body();

            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // The context must be an Activity, since the OK handler casts it to call
                // onBackPressed.
                Constant.showDialog(context, "Information", "Email sent, check your email address", "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).onBackPressed();
                    }
                });
            } else if (baseUrl.equals(Constant.BASE_URL_UK) && response.body().get("resultId").getAsInt() == Constant.INVALID_INPUT_DATA){
                // unknown address on the UK server: retry on the LT server
                start(email, context, Constant.BASE_URL_LT);
            } else{
                // Starts empty, so a failure without resultMessage passes empty text to the
                // handler.
                String errorMsg = "";
                if (response.body().has("resultMessage"))
                    errorMsg = response.body().get("resultMessage").getAsString();

                // Trace: UK answers INVALID_INPUT_DATA, so LT is tried. LT also answers
                // INVALID_INPUT_DATA, and the retry branch above is skipped because baseUrl now
                // holds the LT URL. The server's message is then replaced by this fixed text.
                if(response.body().get("resultId").getAsInt() == Constant.INVALID_INPUT_DATA)
                    errorMsg = "Email address not exist";

                new ErrorHandler().handleGenericResponse(context, response.body().get("resultId").getAsInt(), errorMsg);
            }
        }else{
            // Any non-2xx status is reported as ERROR_ERROR_401 and is not retried on the LT
            // server.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorResponse = response.errorBody().string();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progressDialog.dismiss();
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
