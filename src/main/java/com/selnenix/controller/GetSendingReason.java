/*
 * Fetches the sending reasons and passes the raw JSON body on through the Util CallBack interface,
 * tagged with 4. Failures are reported as text messages tagged with 0. The context given to start
 * is stored as the callback and cast to CallBack when a result arrives, so it must implement that
 * interface.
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

public class GetSendingReason implements Callback<JsonObject> {
    public Context callback;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        CallBack cb = (CallBack) callback;
        cb.onResultFailure("Error while connecting to server, check your internet connection", 0);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            CallBack cb = (CallBack) callback;
            // resultId is not checked here; the receiver gets the whole body and decides what it
            // means.
            cb.onResultSuccess(response.body(), 4);
        } else {
            CallBack cb = (CallBack) callback;
            cb.onResultFailure("Error while loading send reason", 0);
            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    public void start(Context context) {

        Gson gson = TextHelper.createGson();

        callback = context;
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient(5,30, 30)), MobileAPI.class);

        Call<JsonObject> call = mobileAPI.getSendingReason();
        call.enqueue(this);
    }
}
