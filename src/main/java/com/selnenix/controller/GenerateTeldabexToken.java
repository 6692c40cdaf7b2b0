/*
 * Obtains an access token using HTTP Basic credentials taken from Constant, stores it in
 * Constant.TELDABEX_TOKEN, and then lets the DocumentIdentifier screen start its check. start
 * builds the client on Constant.BASE_URL_TELDABEX, shows a non-cancelable spinner and enqueues the
 * token call. Both callbacks dismiss the spinner before doing anything else.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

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

public class GenerateTeldabexToken implements Callback<JsonObject> {
    public ProgressDialog progressDialog;
    public Context context;

    public void start(Context context){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        // BASE_URL_TELDABEX is read at this point, so it must already be set. Retrofit rejects a
        // base URL whose path does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL_TELDABEX)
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
        // Builds the Basic value. For username a and password b, the text a:b encodes to YTpi and
        // the header becomes Basic YTpi. Base64.DEFAULT adds a line break, which the replace
        // removes so the header stays on a single line.
        String concat = Constant.TELDABEX_USERNAME + ":" + Constant.TELDABEX_PASSWORD;
        Call<JsonObject> tokenCall = api.token("Basic " +
                new String(Base64.encode(concat.getBytes(), Base64.DEFAULT)).replace("\n",""));
        tokenCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject riderObjects = response.body();
            // If a 2xx body has no access_token, nothing further happens and no message is shown.
            // If it has one, the context must be a DocumentIdentifier for the follow-up cast.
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
