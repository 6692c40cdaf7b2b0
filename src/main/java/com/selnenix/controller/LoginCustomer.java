/*
 * Sends a login request to a server chosen per call and hands the raw reply to LoginActivity. The
 * caller supplies the base URL instead of Constant.BASE_URL, and it is passed back with the
 * response so the activity knows which server answered. Transport failures and non-2xx replies are
 * shown through ErrorHandler with generic codes.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.LoginActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class LoginCustomer implements Callback<JsonObject> {
    public String username;
    public String password;
    public String baseUrl;
    public Context activity;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
       new ErrorHandler().handleGenericResponse(activity, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        // resultId is not inspected here: LoginActivity receives any 2xx body, whether the login
        // was accepted or refused, and the context must be a LoginActivity.
        if (response.isSuccessful()) {
            ((LoginActivity) activity).loginResponse(response.body(), baseUrl);
            JsonObject bodyObject = response.body();
        } else {
            new ErrorHandler().handleGenericResponse(activity, Constant.ERROR_ERROR_401);
            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    /**
     * mobile and forceLogin go straight into the request. Only username, password and baseUrl are
     * kept on the instance.
     */
    public void start(String username, String password, String mobile, String baseUrl, Context activity, boolean forceLogin) {
        Gson gson = TextHelper.createGson();
        this.username = username;
        this.password = password;
        this.baseUrl = baseUrl;
        this.activity = activity;
        // The client is built with its own values instead of the default getClient() used for the
        // fixed base URL.
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(Global.getClient(10,20, 60))
                ,
                MobileAPI.class);

        Call<JsonObject> call = mobileAPI.customerLogin(this.username, this.password, mobile, forceLogin);
        call.enqueue(this);
    }
}
