/*
 * Refreshes the logged-in customer's loyalty point balance on Constant.customer, then asks the
 * calling screen to redraw it. start stores the customer id and context and enqueues getPoints
 * with the session number. The context must implement FillerPoint. Errors and failures change
 * nothing and notify no one.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.FillerPoint;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetPoints implements Callback<JsonObject> {
    public Context context;
    /**
     * The id is kept on the instance and is the one sent in the request.
     */
    public int customerId;
    public void start(int customerId, Context context){
        Gson gson = TextHelper.createGson();
        this.customerId = customerId;
        this.context = context;

        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);

        Call<JsonObject> call;

        call= source.getPoints(this.customerId, Constant.SESSION_NUMBER);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            if(response.body().get("resultId").getAsInt()  ==  Constant.OPERATION_SUCCESSFULLY) {
                JsonObject data = response.body().get("resultJSON").getAsJsonObject();
                // Constant.customer must not be null. The points are stored before fillPoints is
                // called, so the screen reads the new value.
                Constant.customer.setPoints(data.get("points").getAsInt());
                ((FillerPoint) context).fillPoints();
            }
        }else{
            // On an HTTP error the stored points stay as they were and the screen is not notified.
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    /**
     * A transport failure is ignored; the previous balance remains.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
