/*
 * Loads the full currency list and passes the raw JSON body to the calling screen. That screen
 * must implement CallBack, because both callbacks cast the context to it. Like the country loader,
 * it uses Global.getClient with explicit arguments and shows no spinner.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import retrofit2.converter.gson.GsonConverterFactory;

public class GetAllCurrencies implements Callback<JsonObject> {

    public Context context;
    public void start(Context context){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient(5, 30, 30))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        MobileAPI api = retrofit.create(MobileAPI.class);

        Call<JsonObject> currencyCall = api.getAllCurrencies();
        currencyCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Success reports code 3. A non-2xx reply and a transport failure both report code 0, so
        // only the message text differs between the two failures.
        if (response.isSuccessful()){
            ((CallBack)context).onResultSuccess(response.body(), 3);
        }else{
            ((CallBack)context).onResultFailure("Error while loading currencies", 0);
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        ((CallBack)context).onResultFailure("Error while connecting to server, check your internet connection", 0);
    }
}
