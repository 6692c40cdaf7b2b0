/*
 * Requests the app configuration for a given type and passes the raw response body to the context
 * as a CallBack with request code 5, or reports a failure message with code 0; the context must
 * implement CallBack.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetConfiguration implements Callback<JsonObject>{
    public Context context;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The successful body is handed over unparsed and without any resultId check; code 5 tells
        // the receiver which request it answers.
        if(response.isSuccessful()){
            ((CallBack)context).onResultSuccess(response.body(), 5);
        }else{
            ((CallBack)context).onResultFailure("Error while loading configurations", 0);
            // read the error body; its content is not used
            try { response.errorBody().string();}catch (IOException e) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure produces a connection message rather than an ErrorHandler report.
        t.printStackTrace();
        ((CallBack)context).onResultFailure("Error while connecting to server, check your internet connection", 0);
    }

    public void start(Context context, int type) {
        MobileAPI apiService;
        Gson gson = TextHelper.createGson();
        this.context = context;

        // Uses the three-argument Global.getClient instead of the default client that the other
        // classes here use.
        apiService = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient(5, 30, 30)), MobileAPI.class);
        Call<JsonObject> call = apiService.getAppConfiguration(type);
        call.enqueue(this);

    }
}
