/*
 * Retrieves the currency ids available for payout for a given service type, provider, receive
 * country and payout location. Where the result goes depends on activityType. For the fee
 * calculator and send screens, the ids go to the context as an OnCurrencyFill. For any other
 * activityType, they are appended to Global.sendingCurrencies. HTTP errors and failures are
 * reported through ErrorHandler.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.OnCurrencyFill;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetPayoutCurrencies implements Callback<JsonObject> {
    public Context context;
    public int activityType;
    /**
     * The argument order differs from the request. start takes receiveCountryId first, while
     * getPayoutCurrencies takes serviceType, serviceProvider, receiveCountryId,
     * payoutLocationCode.
     */
    public void start(Context context, int receiveCountryId, int serviceProvider, String serviceType, String payoutLocationCode, int activityType){
        Gson gson = TextHelper.createGson();
        this.context  =context;
        this.activityType = activityType;
        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        Call<JsonObject> call = source.getPayoutCurrencies(serviceType, serviceProvider, receiveCountryId, payoutLocationCode);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            if(this.activityType == Constant.ACTIVITY_CALC_FEES ||
               this.activityType == Constant.ACTIVITY_SEND) {
                // A fresh list is built per response, so the screen receives only this reply's
                // ids.
                ArrayList<Integer> currencies = new ArrayList<>();

                if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray data = response.body().get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < data.size(); i++) {
                        // Each element must be an object with an integer cid. For example,
                        // [{"cid":5},{"cid":9}] gives the list [5, 9].
                        currencies.add(data.get(i).getAsJsonObject().get("cid").getAsInt());
                    }
                    ((OnCurrencyFill) this.context).setReceivingCurrency(currencies);
                }
            }else{
                if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray data = response.body().get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < data.size(); i++) {
                        // Ids are appended to the shared list without clearing it first, so each
                        // reply adds to what earlier calls stored. An id returned twice appears
                        // twice.
                        Global.sendingCurrencies.add(data.get(i).getAsJsonObject().get("cid").getAsInt());
                    }
                }
            }
        }else{
            // Any non-2xx status is reported with ERROR_ERROR_401.
            new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure is reported with ERROR_ERROR_404 using the stored context.
        new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
