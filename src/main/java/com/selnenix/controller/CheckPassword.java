/*
 * Asks the server whether a password matches the logged-in customer and reports true or false to
 * ConfirmRemittanceActivityOne.passwordConfirmed, so context must be that activity. Unlike the
 * other controllers, it shows no progress dialog and no error message. A network failure, an HTTP
 * error or any resultId other than success all report false.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.ConfirmRemittanceActivityOne;
import com.selnenix.services.MobileAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class CheckPassword implements Callback<JsonObject> {

    public Context context;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
         ((ConfirmRemittanceActivityOne)context).passwordConfirmed(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            JsonObject loginResult = response.body();
            // Only the success resultId yields true, and every other id counts as a wrong
            // password.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                ((ConfirmRemittanceActivityOne)context).passwordConfirmed(true);
            } else {
                ((ConfirmRemittanceActivityOne)context).passwordConfirmed(false);
            }
        } else {
            ((ConfirmRemittanceActivityOne)context).passwordConfirmed(false);
        }
    }



    public void start(String password, Context context) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());

        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);
        // Constant.customer must be non-null, because its id and the session number are sent with
        // the password.
        client1.checkPassword(password, Constant.customer.getId(), Constant.SESSION_NUMBER).enqueue(this);
        }
    }
