/*
 * Copies up to three optional fields from the server's resultJSON object into static Constant
 * fields. A field missing from the response leaves the earlier value in place. The token request
 * starts on every 2xx reply, even when resultId signals an error or resultJSON is absent, and then
 * runs with whatever values Constant already held.
 */
package com.selnenix.controller;

import android.content.Context;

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

/**
 * First step of a two-step chain. It fetches the credentials and base URL that GenerateTeldabexToken
 * reads from Constant, then starts that request.
 */
public class GenerateTeldabexCredentials implements Callback<JsonObject> {
    public Context context;

    public void start(Context context){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        MobileAPI api = retrofit.create(MobileAPI.class);
        api.getTeldabexConfiguration().enqueue(this);

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject riderObjects = response.body();
            // The body must contain resultId, or getAsInt fails before the token step can start.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                if (riderObjects.has("resultJSON")){
                    JsonObject resultObject = riderObjects.getAsJsonObject("resultJSON");
                    if (resultObject.has("teldabexUsername"))
                        Constant.TELDABEX_USERNAME = resultObject.get("teldabexUsername").getAsString();

                    if (resultObject.has("teldabexURL"))
                        Constant.BASE_URL_TELDABEX = resultObject.get("teldabexURL").getAsString();

                    if (resultObject.has("teldabexPassword"))
                        Constant.TELDABEX_PASSWORD= resultObject.get("teldabexPassword").getAsString();
                }
            }

            // A new GenerateTeldabexToken reads the Constant fields written just above when its
            // start runs, so this call must stay after those assignments.
            new GenerateTeldabexToken().start(context);
        }else{
            // A non-2xx reply ends the chain here and is reported as ERROR_ERROR_401. A transport
            // failure in onFailure ends it as ERROR_ERROR_404.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
