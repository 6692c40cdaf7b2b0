/*
 * Loads the mobile operators for a country and service and passes them to the fee calculator or
 * the send-remittance screen. start builds its own Retrofit instance with a Gson converter, shows
 * a spinner the user cannot cancel, and enqueues the call with this object as the callback. It
 * leaves context, progressDialog and activityType in fields for the callbacks to read. onResponse
 * dismisses the spinner, converts each element of resultJSON into a MobileOperator and dispatches
 * the list by activityType. A non-success resultId, an HTTP error and a transport failure each go
 * to error handling with their own message or code, and none of them delivers a list to the
 * screen.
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
import com.selnenix.entity.MobileOperator;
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

public class GetCountryMobileOperator implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    public int activityType;

    public void start(Context context, int countryId, int serviceId, int activityType){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        this.activityType = activityType;
        // The converter built from gsonAPI decodes the response body into the JsonObject that
        // onResponse receives.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gsonAPI));
        Retrofit retrofit = builder.build();
        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(this.context);
        MobileAPI client = retrofit.create(MobileAPI.class);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading mobile operator information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // countryId and serviceId go straight to the endpoint; the outcome arrives later in
        // onResponse or onFailure.
        Call<JsonObject> call = client.getCountryMobileOperators(countryId,serviceId);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            ArrayList<MobileOperator> results = new ArrayList<>();
            // Only OPERATION_SUCCESSFULLY leads to parsing; any other resultId goes to the error
            // branch below.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                JsonArray resultsArray = response.body().get("resultJSON").getAsJsonArray();
                for(int i =0; i < resultsArray.size(); i++){
                    MobileOperator operator = new MobileOperator();
                    // All eight keys are required: MCC, MNC, agent and receiveNetworkCode are read
                    // as strings, and length and startDigits as ints. A missing key makes get
                    // return null and throws, so one bad element aborts the whole list.
                    operator.setId(resultsArray.get(i).getAsJsonObject().get("id").getAsInt());
                    operator.setMcc(resultsArray.get(i).getAsJsonObject().get("MCC").getAsString());
                    operator.setMnc(resultsArray.get(i).getAsJsonObject().get("MNC").getAsString());
                    operator.setName(resultsArray.get(i).getAsJsonObject().get("name").getAsString());
                    operator.setAgentId(resultsArray.get(i).getAsJsonObject().get("agent").getAsString());
                    operator.setLength(resultsArray.get(i).getAsJsonObject().get("length").getAsInt());
                    operator.setStartDigits(resultsArray.get(i).getAsJsonObject().get("startDigits").getAsInt());
                    operator.setReceiveNetworkCode(resultsArray.get(i).getAsJsonObject().get("receiveNetworkCode").getAsString());

                    results.add(operator);

                }
                // context must be the activity matching activityType or the cast throws; any
                // activityType other than these two drops the parsed list.
                if(activityType == Constant.ACTIVITY_CALC_FEES){
                    ((CalcFeesActivity)context).fillMobileOperator(results);
                }else if(activityType == Constant.ACTIVITY_SEND){
                    ((SendRemittanceActivity)context).fillMobileOperator(results);
                }
            } else{
                // Default shown when the body has no resultMessage; a resultMessage present in the
                // body replaces it.
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
            }

        } else {
            // Every non-2xx status reports ERROR_ERROR_401; the error body is read afterwards, and
            // a read failure is ignored.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // This path does not call dismiss itself; progressDialog is handed to
        // TextHelper.getErrorHandler, and the returned handler reports ERROR_ERROR_404.
        TextHelper.getErrorHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
