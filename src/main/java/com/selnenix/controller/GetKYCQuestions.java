/*
 * Downloads KYC question titles for a pair of countries into the shared list Global.kycQuestions.
 * The class is not tied to a screen: start enqueues the request, and callers read the global list
 * afterwards. Nothing tells them when it is filled.
 */
package com.selnenix.controller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetKYCQuestions implements Callback<JsonObject> {

    /**
     * kycLastUpdate and the two country ids are passed straight to getKYCQuestions.
     */
    public void start(String kycLastUpdate, int sourceCountryId, int destinationCountryId){
        Gson gson = TextHelper.createGson();

        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        Call<JsonObject> call= source.getKYCQuestions(kycLastUpdate, sourceCountryId,destinationCountryId);

        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            // A new empty list replaces the global on every 2xx response, before resultId is
            // checked. A non-success result or a missing resultJSON therefore leaves it empty
            // rather than keeping earlier questions. Code holding the old list reference does not
            // see the change.
            Global.kycQuestions = new ArrayList<>();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonElement receiverArray = response.body().get("resultJSON");
                if (receiverArray != null) {
                    JsonArray data = receiverArray.getAsJsonArray();
                    for(int i=0; i<data.size(); i++) {
                        JsonObject objData = data.get(i).getAsJsonObject();
                        // Only the title is kept. Each element must be an object with a title, or
                        // the call throws.
                        String title = objData.get("title").getAsString();
                        Global.kycQuestions.add(title);
                    }
                }
            }
        }else{
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    /**
     * On a transport failure Global.kycQuestions is not touched and keeps its previous contents.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
