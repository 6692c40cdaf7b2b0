/*
 * Fetches the relationship choices from the server and hands them, as SelectItem objects, to
 * ReceiverProfileActivity. start stores the caller's context and activity type, builds a Retrofit
 * service and enqueues the request with this object as its callback, so both fields are set before
 * any response can arrive. On a network failure, an HTTP error or a resultId other than success,
 * the receiver profile screen still gets a list, which is empty when nothing could be read.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.entity.SelectItem;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetRelationship implements Callback<JsonObject> {
    public int activityType;
    public Context context;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        if(activityType == Constant.ACTIVITY_RECEIVER_PROFILE){
            ((ReceiverProfileActivity)context).setRelationship(new ArrayList<SelectItem>());
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        if (response.isSuccessful()) {
            JsonObject bodyObject = response.body();
             ArrayList<SelectItem> items ;
            items = new ArrayList<>();
            // Items are parsed only when resultId equals OPERATION_SUCCESSFULLY; otherwise the
            // empty list built above is delivered. Example: resultJSON
            // [{"relationship":"Brother"},{"relationship":"Friend"}] yields two SelectItem entries
            // in that order.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                JsonArray jsonItems
                        = response.body().get("resultJSON").getAsJsonArray();
                for (int i = 0; i < jsonItems.size(); i++) {
                    JsonObject itemObject = jsonItems.get(i).getAsJsonObject();
                    SelectItem item = new SelectItem(itemObject.get("relationship").getAsString());
                    items.add(item);
                }
            }
            // Only ACTIVITY_RECEIVER_PROFILE is handled; for any other type the list goes nowhere.
            // The cast requires context to be a ReceiverProfileActivity.
            if(activityType == Constant.ACTIVITY_RECEIVER_PROFILE){
                ((ReceiverProfileActivity)context).setRelationship(items);
            }

        } else {

            try {
                String error = response.errorBody().string();

            } catch (IOException e) {
            }
            if(activityType == Constant.ACTIVITY_RECEIVER_PROFILE){
                ((ReceiverProfileActivity)context).setRelationship(new ArrayList<SelectItem>());
            }
        }
    }

    /**
     * Context and activity type are saved on the instance before enqueue so that onResponse and
     * onFailure can route the result.
     */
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
        Call<JsonObject> call = mobileAPI.getRelationship();
        call.enqueue(this);
    }
}
