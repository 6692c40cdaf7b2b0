/*
 * Tells the mobile service that one inbox message was read by a customer, in the background with
 * no feedback to the user. start builds the service and enqueues the call with this object as
 * callback; onResponse only reads the result and onFailure does nothing, so the outcome never
 * reaches the screen.
 */
package com.selnenix.controller;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class UpdateInboxRead implements Callback<JsonObject> {

    public UpdateInboxRead () {}

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    // Check if response is successful
        if (response.isSuccessful()) {

            // Read response body
            JsonObject customerJSON = response.body();

            // Check for resultId
            long resultId = response.body().get("resultId").getAsInt();

        } else {

            // Read error body
            try {
                response.errorBody().string();
            } catch (IOException e) {
            }

        }
    }

   @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }

    public void start (int customerId, int messageId) {

        // Create retrofit object
        MobileAPI service = TextHelper.createService(TextHelper.createGson(), new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);

        // The session number is read from Constant at call time, so whatever value it holds then
        // is what the server receives.
        Call<JsonObject> serviceCall = service.updateInboxRead(customerId, messageId, Constant.SESSION_NUMBER);

        // Submit async request
        serviceCall.enqueue(this);
    }

}
