/*
 * Fetches the identity types available for a country and hands them to the screen that asked.
 * start builds a Retrofit client, shows a spinner the user cannot cancel, and enqueues the request
 * with this object as its own callback. The context, progressDialog and activityType fields set in
 * start are read later by onResponse or onFailure. A successful reply carrying the success result
 * code becomes a list of Identity objects, passed to RegisterActivity or CustomerProfile according
 * to activityType. Other outcomes go to ErrorHandler, and on HTTP errors and transport failures a
 * register screen also receives an empty list.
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
import com.selnenix.entity.Identity;
import com.selnenix.loyalty.CustomerProfile;
import com.selnenix.loyalty.RegisterActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetCountryIdentities  implements Callback<JsonObject> {

    /**
     * Must be the activity that matches activityType, because onResponse casts it to
     * RegisterActivity or CustomerProfile; a different class throws ClassCastException.
     */
    public Context context;
    public ProgressDialog progressDialog;
    public int activityType;

    /**
     * Each call overwrites the shared fields, so one instance should serve one request at a time;
     * the result arrives asynchronously through this object's callback methods.
     */
    public void start(Context context, int countryId, int activityType){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        this.activityType = activityType;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(Global.getClient());
        MobileAPI client = TextHelper.createApi(gsonAPI,builder, MobileAPI.class);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading identities Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call = client.getCountryIdentities(countryId);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed before any parsing, so the spinner closes on every response path, including
        // server-side error codes.
        progressDialog.dismiss();
        ArrayList<Identity> identitiesArray = new ArrayList<>();
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            // Only a resultId equal to OPERATION_SUCCESSFULLY takes the parse path; a body without
            // resultId makes get return null and this line throws.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){

                JsonArray resultsArray = response.body().get("resultJSON").getAsJsonArray();
                for(int i =0; i < resultsArray.size(); i++){

                    // Each element needs id, name, citizen and foreign, with citizen and foreign
                    // read as ints; an absent key throws and aborts the whole list.
                    Identity id = new Identity();
                    id.setId(resultsArray.get(i).getAsJsonObject().get("id").getAsInt());
                    id.setName(resultsArray.get(i).getAsJsonObject().get("name").getAsString());
                    id.setCitizen(resultsArray.get(i).getAsJsonObject().get("citizen").getAsInt());
                    id.setForeign(resultsArray.get(i).getAsJsonObject().get("foreign").getAsInt());
                    identitiesArray.add(id);
                }
                // An activityType matching neither constant parses the list but delivers it
                // nowhere.
                if(activityType == Constant.ACTIVITY_REGISTER) {
                    ((RegisterActivity)context).setIdentities(identitiesArray);
                }

                if(activityType == Constant.ACTIVITY_CUSTOMER_PROFILE) {
                    ((CustomerProfile)context).setIdentities(identitiesArray);

                }

            } else{
                // Fallback text, replaced by resultMessage when the server sends one, then handed
                // to TextHelper.handleResultError with the body and the key name.
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
             }

        } else {
            try {
                // Only the register screen gets the empty list on an HTTP error; a customer
                // profile screen sees just the error dialog.
                if (activityType == Constant.ACTIVITY_REGISTER) ((RegisterActivity)context).setIdentities(identitiesArray);
                // The error body is read and dropped, and a read failure is ignored;
                // ERROR_ERROR_401 is reported for every non-2xx status.
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progressDialog.dismiss();
        // Network or conversion failures follow the HTTP-error path: an empty list for the
        // register screen, then the generic ERROR_ERROR_404.
        if (activityType == Constant.ACTIVITY_REGISTER) ((RegisterActivity)context).setIdentities(new ArrayList<>());
        t.printStackTrace();
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
