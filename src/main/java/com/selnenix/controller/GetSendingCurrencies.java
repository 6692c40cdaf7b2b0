/*
 * Fetches the sending currency ids for one country and delivers them in one of two ways, chosen by
 * activityType. For the fee calculator and send screens, the ids go into a fresh list that is
 * passed to that activity's setSendingCurrency. For any other type, they replace the shared list
 * in Global.sendingCurrencies. start sets context and activityType before enqueue because
 * onResponse reads both.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.CalcFeesActivity;
import com.selnenix.loyalty.SendRemittanceActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetSendingCurrencies implements Callback<JsonObject> {
    public Context context;
    public int activityType;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            ArrayList<Integer> items;
            JsonObject bodyObject = response.body();
            // Screen path: builds a local list and reports a failed resultId to the user. Example:
            // resultJSON [3, 7] gives the list [3, 7], which is passed to the activity.
            if(activityType == Constant.ACTIVITY_CALC_FEES || activityType == Constant.ACTIVITY_SEND) {
                 items = new ArrayList<>();
                if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray items1
                            = response.body().get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < items1.size(); i++) {
                        int itemObject = items1.get(i).getAsInt();
                        items.add(itemObject);
                    }
                    // Each branch casts context to the screen that matches activityType; a context
                    // of a different type throws ClassCastException here.
                    if (activityType == Constant.ACTIVITY_CALC_FEES) {

                        ((CalcFeesActivity) context).setSendingCurrency(items);
                    } else if (activityType == Constant.ACTIVITY_SEND) {
                        ((SendRemittanceActivity) context).setSendingCurrency(items);
                    }
                } else {

                    // The server's resultMessage replaces this default when present.
                    String message = "Invalid Data";
                    if (response.body().has("resultMessage"))
                        message = response.body().get("resultMessage").getAsString();
                    ErrorHandler handler = new ErrorHandler();
                    TextHelper.handleResultError(response.body(), "resultId", handler, context, message);
                }

            } else {
                // Shared path: the global list is replaced with an empty one before parsing, so a
                // failed resultId leaves it empty and shows no message. A non-2xx reply or a
                // network failure leaves it as it was.
                Global.sendingCurrencies = new ArrayList<>();
                if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                    JsonArray jsonItems
                            = response.body().get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < jsonItems.size(); i++) {
                        int itemObject = jsonItems.get(i).getAsInt();
                        Global.sendingCurrencies.add(itemObject);
                    }
                }
            }

        } else {
            // HTTP errors on either path are shown with the generic ERROR_ERROR_401 code.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    public void start(Context context, int countryId, int activityType) {

        Gson gson = TextHelper.createGson();

        this.context = context;
        this.activityType = activityType;
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);

        Call<JsonObject> call = mobileAPI.getSendingCurrencies(countryId);
        call.enqueue(this);
    }
}
