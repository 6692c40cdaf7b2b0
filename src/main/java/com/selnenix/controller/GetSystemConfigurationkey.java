/*
 * Requests one system configuration key by name and reports the outcome through the CallBack
 * interface, which the context given to start must implement. Success needs both a 2xx reply and a
 * resultId equal to OPERATION_SUCCESSFULLY; the whole body is then passed on with tag 1. Failures
 * also use tag 1, so the receiver tells the outcomes apart by which method is called, not by the
 * tag.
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

public class GetSystemConfigurationkey implements Callback<JsonObject> {
    public Context callback;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        CallBack cb = (CallBack) callback;
        // A transport failure passes an empty message.
        cb.onResultFailure("", 1);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
            CallBack cb = (CallBack) callback;
            cb.onResultSuccess(response.body(), 1);
        } else {
            try {
                // A successful HTTP response carrying a failed resultId has no error body
                String error = response.errorBody() != null ? response.errorBody().string() : "";
                CallBack cb = (CallBack) callback;
                // If reading the error body throws IOException, no callback is made.
                cb.onResultFailure(error, 1);
            } catch (IOException e) {
            }
        }
    }

    public void start(Context context, String value) {

        Gson gson = TextHelper.createGson();

        callback = context;
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient(5,30, 30)), MobileAPI.class);

        Call<JsonObject> call = mobileAPI.getSystemConfigurationKey(value);
        call.enqueue(this);
    }
}
