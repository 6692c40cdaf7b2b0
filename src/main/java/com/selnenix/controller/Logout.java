/*
 * Tells the server the user is logging out, sending the user id, Constant.SESSION_NUMBER and the
 * email held by Constant.customer. Neither a failure nor a reply changes any state or shows
 * anything.
 */
package com.selnenix.controller;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class Logout implements Callback<JsonObject> {
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            JsonObject bodyObject = response.body();
            // A 2xx body must contain resultId; for a missing key get returns null and getAsInt
            // throws.
            response.body().get("resultId").getAsInt();

        } else {

            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    public void start(int userId) {

        Gson gson = TextHelper.createGson();

        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        // The email and session number are read when start runs, so later changes to
        // Constant.customer do not affect this request.
        Call<JsonObject> call = mobileAPI.logout(userId, Constant.SESSION_NUMBER, Constant.customer.getEmail());
        call.enqueue(this);
    }
}
