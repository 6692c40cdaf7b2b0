/*
 * Fetches the source-of-income choices, turns each entry's sourceOfIncome string into a
 * SelectItem, and passes the list to either the registration screen or the customer profile
 * screen. start stores the context and activity type, then enqueues the request with this object
 * as callback. Only a 2xx reply reaches a screen: a network failure prints the stack trace, and a
 * non-2xx reply leads to no visible change.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.entity.SelectItem;
import com.selnenix.loyalty.CustomerProfile;
import com.selnenix.loyalty.RegisterActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetSourceOfIncome implements Callback<JsonObject> {
    public int activityType;
    public Context context;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            JsonObject bodyObject = response.body();
             ArrayList<SelectItem> items ;
            items = new ArrayList<>();
            // With a failed resultId the screen still receives the empty list. Example: resultJSON
            // [{"sourceOfIncome":"Salary"}] gives a list with one item.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                JsonArray jsonItems
                        = response.body().get("resultJSON").getAsJsonArray();
                for (int i = 0; i < jsonItems.size(); i++) {
                    JsonObject itemObject = jsonItems.get(i).getAsJsonObject();
                    SelectItem item = new SelectItem(itemObject.get("sourceOfIncome").getAsString());
                    items.add(item);
                }
            }
            // ACTIVITY_REGISTER selects RegisterActivity; every other value casts context to
            // CustomerProfile, so the caller's context must match the type it passes.
            if(activityType == Constant.ACTIVITY_REGISTER){
                ((RegisterActivity)context).setSourceOfIncome(items);
            } else {
                ((CustomerProfile) context).setSourceOfIncome(items);
            }

        } else {

            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    public void start(Context context, int activityType) {

        Gson gson = TextHelper.createGson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        this.context = context;
        MobileAPI mobileAPI = retrofit.create(MobileAPI.class);
        this.activityType = activityType;
        Call<JsonObject> call = mobileAPI.getSourceOfIncome();
        call.enqueue(this);
    }
}
