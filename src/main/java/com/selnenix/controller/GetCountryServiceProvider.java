/*
 * Loads the service providers for a country and branch and passes them to the fee calculator or
 * the send-remittance screen. start configures Retrofit with a Gson converter, shows a spinner the
 * user cannot cancel, and enqueues the call with this object as the callback. The fields set in
 * start tell onResponse and onFailure which context to update and how. On a success result code,
 * every element of resultJSON becomes a ServiceProvider with its network code and branch flag, and
 * the list is routed by activityType. Error result codes, HTTP errors and transport failures go to
 * error handling without delivering any list.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.ServiceProvider;
import com.selnenix.loyalty.CalcFeesActivity;
import com.selnenix.loyalty.SendRemittanceActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetCountryServiceProvider implements Callback<JsonObject> {
    public Context context;
    public ProgressDialog progressDialog;
    public int activityType;

    /**
     * branchId is sent with countryId to the provider endpoint. activityType must match the class
     * of context, because onResponse casts context on that basis.
     */
    public void start(Context context, int countryId, int branchId, int activityType){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        this.activityType = activityType;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gsonAPI));
        Retrofit retrofit = builder.build();
        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(this.context);
        MobileAPI client = retrofit.create(MobileAPI.class);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Service Provider Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call = client.getCountryServiceProvider(countryId,branchId);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Closed first so that no later exception in parsing or dispatch leaves the spinner on
        // screen.
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            ArrayList<ServiceProvider> results = new ArrayList<>();
            // resultId decides between parsing and error reporting; a body lacking it throws here.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){

                JsonArray resultsArray = response.body().get("resultJSON").getAsJsonArray();
                for(int i =0; i < resultsArray.size(); i++){
                    ServiceProvider serviceProvider = new ServiceProvider();
                    // id is read as a string here, not an int. For an element with id, name,
                    // network and branchREQ but no agent, the provider gets an agentId of "".
                    serviceProvider.setId(resultsArray.get(i).getAsJsonObject().get("id").getAsString());
                    serviceProvider.setName(resultsArray.get(i).getAsJsonObject().get("name").getAsString());
                    if(resultsArray.get(i).getAsJsonObject().has("agent")) {
                        serviceProvider.setAgentId(resultsArray.get(i).getAsJsonObject().get("agent").getAsString());
                    } else {
                        serviceProvider.setAgentId("");
                    }

                    // network and branchREQ are required, unlike agent; branchREQ is kept as an
                    // int flag, and a missing key throws and abandons the list.
                    serviceProvider.setNetworkCode((resultsArray.get(i).getAsJsonObject().get("network").getAsString()));
                    serviceProvider.setIsBranchRequired((resultsArray.get(i).getAsJsonObject().get("branchREQ").getAsInt()));
                    results.add(serviceProvider);
                }
                // Only the two screen types below are served; any other activityType discards the
                // parsed providers.
                if(activityType == Constant.ACTIVITY_CALC_FEES) {
                    ((CalcFeesActivity)context).fillServiceProviers(results);
                }else if(activityType == Constant.ACTIVITY_SEND){
                    ((SendRemittanceActivity)context).fillServiceProviers(results);
                }
            } else{
                // Starts as a generic message and takes resultMessage when the server provides it.
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
            }

        } else {
            // Any non-2xx status shows ERROR_ERROR_401; the error body is consumed afterwards and
            // a read failure is swallowed.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // The spinner is not dismissed directly here; it is passed to TextHelper.getErrorHandler,
        // whose handler shows ERROR_ERROR_404.
        TextHelper.getErrorHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
