/*
 * Loads the full country list from the server and hands the raw JSON body to the calling screen
 * through its CallBack interface. Both callbacks cast the context to CallBack, so the context
 * passed to start must implement it. No spinner is shown and no JSON is parsed in this class.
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

public class GetAllCountiresController implements Callback<JsonObject> {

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

        Call<JsonObject> countryCall = api.getAllCountries();
        countryCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The body is passed on unchanged with code 2. A non-2xx reply sends onResultFailure with
        // code 4, and a transport failure sends it with code 3.
        if (response.isSuccessful()){
            ((CallBack)context).onResultSuccess(response.body(), 2);
        }else{
            ((CallBack)context).onResultFailure("Error while loading countries", 4);
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        ((CallBack)context).onResultFailure("Error while connecting to server, check your internet connection", 3);
    }
}
