/*
 * Asks the server for a customer's inbox message count and shows it as the notification badge on
 * the Footer passed to start. No context is kept and nothing is reported to the user. A
 * non-success resultId, an HTTP error or a transport failure leaves the footer untouched.
 */
package com.selnenix.controller;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.customeViews.Footer;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetInboxCount implements Callback<JsonObject> {
    /**
     * The footer is kept so the asynchronous callback can update it after start has returned.
     */
    public Footer footer;

    public void start(int customerId, int countryId, Footer footer){
        Gson gson = TextHelper.createGson();
        this.footer = footer;

        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        Call<JsonObject> call;
        call= source.getCustomerInboxCount(customerId, countryId, Constant.SESSION_NUMBER);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            new ArrayList<>();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {

                JsonObject data = response.body().get("resultJSON").getAsJsonObject();
                // The count key is required. The value is passed on as it is, so 0 is also sent to
                // setNotificationIcon.
                int cnt = data.get("count").getAsInt();
                footer.setNotificationIcon(cnt);

            }
        }else{
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Failures are ignored, so the badge keeps whatever it showed before.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
