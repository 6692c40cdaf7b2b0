/*
 * Sends the signed-in customer's details from Constant.customer, together with the caller's
 * transaction id, currency, amount and redirect, success, fail and cancel URLs, to the
 * generateTrustlyPaymentLink endpoint on Constant.BASE_URL under a non-cancelable spinner. Its
 * callbacks match those of GenerateTeldabexToken: the spinner is dismissed first and a 2xx body is
 * checked for access_token. Non-2xx replies are reported as ERROR_ERROR_401 and transport failures
 * as ERROR_ERROR_404.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GenerateTrustlyLink implements Callback<JsonObject> {
    public ProgressDialog progressDialog;
    public Context context;

    /**
     * Constant.customer must be set before this runs, since its id, names, mobile, national number
     * and email are read while the call is built. The amount is passed on as text and is not
     * checked here.
     */
    public void start(Context context, String transactionId, String currency,
                      String amount, String redirectUrl, String successUrl, String failUrl, String cancelUrl){

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        MobileAPI api = retrofit.create(MobileAPI.class);
        // The last argument is the fixed value 1 for every link request.
        Call<JsonObject> tokenCall = api.generateTrustlyPaymentLink(Constant.customer.getId(), transactionId, currency,
                Constant.customer.getFirst(), Constant.customer.getLast(),
                amount, redirectUrl, Constant.customer.getMobile(),
                Constant.customer.getNationalNumber(), Constant.customer.getEmail(), successUrl, failUrl, cancelUrl, 1);

        tokenCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject riderObjects = response.body();
            if (riderObjects.has("access_token")) {
                Constant.TELDABEX_TOKEN = riderObjects.get("access_token").getAsString();
                ((DocumentIdentifier)context).startTeldabexChecker();
            }
        }else{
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
