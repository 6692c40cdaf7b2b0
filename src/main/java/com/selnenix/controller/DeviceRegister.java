/*
 * Sends the given string to the server's addMobileDevice endpoint in the background, using a
 * lenient Gson Retrofit client on Constant.BASE_URL. Nothing from the response is passed back to
 * the caller.
 */
package com.selnenix.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceRegister implements Callback<JsonObject> {
    /**
     * Needs no context, so it can run without any screen. The call is queued and this method
     * returns before the server answers.
     */
    public void start(String firebase){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        MobileAPI api = retrofit.create(MobileAPI.class);

        Call<JsonObject> branchCall = api.addMobileDevice(firebase);
        branchCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){
            JsonObject branchList = response.body();
        }else{
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
