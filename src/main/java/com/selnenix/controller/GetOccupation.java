/*
 * Fetches the list of occupations and delivers it as SelectItem entries to either the registration
 * screen or the profile screen. start builds Retrofit directly with a Gson converter, stores the
 * context and activityType, and enqueues getOccupationsResource. onResponse builds the list and
 * uses activityType to pick the screen to cast the context to. HTTP errors and failures reach no
 * screen.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

public class GetOccupation implements Callback<JsonObject> {
    public Context context;
    /**
     * ACTIVITY_REGISTER sends the list to RegisterActivity. Any other value casts the context to
     * CustomerProfile.
     */
    public int activityType;
    public void start(Context context, int activityType){
        Gson gson = TextHelper.createGson();

        // The Gson converter factory lets Retrofit turn response bodies into the JsonObject that
        // the callbacks receive.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        this.context = context;
        MobileAPI source = retrofit.create(MobileAPI.class);
        this.activityType = activityType;

        Call<JsonObject> call = source.getOccupationsResource();
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            ArrayList<SelectItem> occupationList = new ArrayList<>();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonElement receiverArray = response.body().get("resultJSON");
                // resultJSON must be present and be an array. If it is absent, receiverArray is
                // null and this call throws.
                JsonArray data = receiverArray.getAsJsonArray();
                for(int i=0; i<data.size(); i++) {
                    JsonObject objData = data.get(i).getAsJsonObject();
                    String occupation = objData.get("occupation").getAsString();
                    occupationList.add(new SelectItem(occupation));
                }
            }
            // This runs for every 2xx response, even when resultId is not a success. In that case
            // the screen receives an empty list.
            if(this.activityType == Constant.ACTIVITY_REGISTER){
                ((RegisterActivity) context).setOccupations(occupationList);
            }else{
                ((CustomerProfile) context).setOccupations(occupationList);
            }

        }else{
            // On an HTTP error no screen is called and the user sees nothing from this class.
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure is only printed to standard error; neither screen is notified.
        t.printStackTrace();
    }
}
