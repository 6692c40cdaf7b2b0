/*
 * Fetches a customer's transaction history for the current session and hands up to 100 entries to
 * ActivityLogActivity. start builds the client through TextHelper.createApi and enqueues the call
 * with this object as the callback, storing only the context. No progress dialog is shown. On a
 * success result code the entries are converted to ActivityLog objects and delivered, even when
 * there are none. Error codes, HTTP errors and transport failures go to ErrorHandler.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.entity.ActivityLog;
import com.selnenix.loyalty.ActivityLogActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetCustomerActivityLog implements Callback<JsonObject> {

    public static int FROM_MAIN_ACTIVITY = 0;
    public static int FROM_TRANSACTIONS_ACTIVITY = 1;
    public Context context;

    public void start(Context context, int customerId){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(Global.getClient());
        MobileAPI client = TextHelper.createApi(gsonAPI,builder, MobileAPI.class);
        // Constant.SESSION_NUMBER travels with every request; customerId chooses whose history is
        // loaded.
        Call<JsonObject> call = client.getCustomerTransactionsHistory(customerId,Constant.SESSION_NUMBER);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            ArrayList<ActivityLog> availableTransactions = new ArrayList<>();
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                // Only an absent resultJSON key counts as no entries, leading to an empty list. A
                // JSON null value comes back as JsonNull, and getAsJsonArray throws on it.
                JsonElement elm = response.body().get("resultJSON");
                if (elm != null) {
                    JsonArray resultsArray = elm.getAsJsonArray();
                    for (int i = 0; i < resultsArray.size(); i++) {
                        ActivityLog activityLog = new ActivityLog();
                        JsonObject obj = resultsArray.get(i).getAsJsonObject();
                        // code, creationDate, name and description are all required strings;
                        // creationDate is stored as text and not parsed.
                        activityLog.setCode(obj.get("code").getAsString());
                        activityLog.setCreationDate(obj.get("creationDate").getAsString());
                        activityLog.setName(obj.get("name").getAsString());
                        activityLog.setDescription(obj.get("description").getAsString());
                        availableTransactions.add(activityLog);
                        // The check follows the add, so at most 100 entries are delivered: with
                        // 150 elements, indexes 0 to 99 are kept and the rest are skipped.
                        if (availableTransactions.size() == 100) break;
                    }
                }

                ((ActivityLogActivity)context).fillAvailableTransactions(availableTransactions);
            } else{
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
            }

        } else {
            // Any non-2xx status shows ERROR_ERROR_401, and then the error body is read and
            // discarded.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // With no dialog to close, a network or conversion failure only shows ERROR_ERROR_404.
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
