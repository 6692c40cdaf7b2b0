package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.ToDoorFiller;
import com.selnenix.entity.ServiceProvider;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetCountryServiceProviderToDoor implements Callback<JsonObject> {
    public Context context;
    public ProgressDialog progressDialog;

    public void start(Context context, int countryId, int branchId, int activityType){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(Global.getClient());
        MobileAPI client = TextHelper.createApi(gsonAPI,builder, MobileAPI.class);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Service Provider Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call = client.getCountryServiceProviderDoor(countryId,branchId);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissing before parsing closes the spinner on every response path.
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            ArrayList<ServiceProvider> results = new ArrayList<>();
            // Parsing runs only for OPERATION_SUCCESSFULLY; a missing resultId throws.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){

                JsonArray resultsArray = response.body().get("resultJSON").getAsJsonArray();
                for(int i =0; i < resultsArray.size(); i++){
                    ServiceProvider serviceProvider = new ServiceProvider();
                    // id and name are required strings; agent falls back to "", and no network or
                    // branch flag is read on this path.
                    serviceProvider.setId(resultsArray.get(i).getAsJsonObject().get("id").getAsString());
                    serviceProvider.setName(resultsArray.get(i).getAsJsonObject().get("name").getAsString());
                    if(resultsArray.get(i).getAsJsonObject().has("agent")) {
                        serviceProvider.setAgentId(resultsArray.get(i).getAsJsonObject().get("agent").getAsString());
                    } else {
                        serviceProvider.setAgentId("");
                    }
                    results.add(serviceProvider);
                }
                ((ToDoorFiller)context).fillServiceProvidersToDoor(results);

            } else{
                // Generic text unless the body supplies resultMessage.
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
             }

        } else {
            // Every non-2xx status maps to ERROR_ERROR_401; the error body is then read and an
            // IOException is ignored.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // progressDialog goes to TextHelper.getErrorHandler instead of a direct dismiss, and the
        // handler reports ERROR_ERROR_404.
        TextHelper.getErrorHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
