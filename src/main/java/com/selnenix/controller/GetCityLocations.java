/*
 * Loads the service locations for a city, service type and bank, builds Location objects and
 * passes them to the LocationBase given to start. For fields that are missing, the parser fills in
 * "--" for phone and opening hours and "0.0" for the coordinates. start stores the context and the
 * LocationBase, shows a non-cancelable spinner and enqueues the call; both callbacks dismiss the
 * spinner before doing anything else. Errors are reported through ErrorHandler using the context,
 * so start must run before either callback.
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
import com.selnenix.Util.LocationBase;
import com.selnenix.entity.Location;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetCityLocations implements Callback<JsonObject>{
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Receives the parsed list on success; the context is used only for the dialog and error
     * reporting.
     */
    public LocationBase locationBase;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();
        if(response.isSuccessful()){
            final JsonObject result = response.body();
            ArrayList<Location> locations = new ArrayList<>();
            int resultId = response.body().get("resultId").getAsInt();
            if(resultId == Constant.OPERATION_SUCCESSFULLY){
                System.out.println("success");
                // Unlike the bank parsers, this one has no null check on resultJSON, so the key
                // must be present and hold an array.
                JsonArray localRemittanceArray = response.body().get("resultJSON").getAsJsonArray();

                for (int i = 0; i < localRemittanceArray.size(); i++) {
                    Location location = new Location();
                    // The id is taken when it is present and not blank after trimming; otherwise
                    // code is used instead, so an id of "  " falls back to the code value.
                    if(TextHelper.hasField(localRemittanceArray,i,"id")
                            && !localRemittanceArray.get(i).getAsJsonObject().get("id").getAsString().trim().isEmpty())
                        location.setId(localRemittanceArray.get(i).getAsJsonObject().get("id").getAsString());
                    else
                        location.setId(localRemittanceArray.get(i).getAsJsonObject().get("code").getAsString());
                    // name and address are read unconditionally and must exist in each entry.
                    location.setName(localRemittanceArray.get(i).getAsJsonObject().get("name").getAsString());
                    location.setAddress(localRemittanceArray.get(i).getAsJsonObject().get("address").getAsString());
                    // A missing tel becomes "--"; the later fields likewise default to "--" for
                    // open and to the string "0.0" for latitude and longitude.
                    if(localRemittanceArray.get(i).getAsJsonObject().has("tel"))
                        location.setTel(localRemittanceArray.get(i).getAsJsonObject().get("tel").getAsString());
                    else location.setTel("--");
                    if(TextHelper.hasField(localRemittanceArray,i,"open"))
                        location.setOpen(localRemittanceArray.get(i).getAsJsonObject().get("open").getAsString());
                    else location.setOpen("--");
                    if(TextHelper.hasField(localRemittanceArray,i,"latitude"))
                        location.setLatitude(localRemittanceArray.get(i).getAsJsonObject().get("latitude").getAsString());
                    else location.setLatitude("0.0");
                    if(TextHelper.hasField(localRemittanceArray,i,"longitude"))
                        location.setLongitude(localRemittanceArray.get(i).getAsJsonObject().get("longitude").getAsString());
                    else location.setLongitude("0.0");
                    // agent has no default and stays unset when absent.
                    if(TextHelper.hasField(localRemittanceArray,i,"agent"))
                        location.setAgent(localRemittanceArray.get(i).getAsJsonObject().get("agent").getAsString());
                    locations.add(location);
                }
                // Delivered even when the array is empty, so the receiver gets an empty list.
                locationBase.setLocations(locations);
            }else{
                String resultMessage = "Invalid Data";
                if(response.body().has("resultMessage"))
                    resultMessage = response.body().get("resultMessage").getAsString();
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, resultMessage);
            }
        }else{
            // A non-2xx status is reported as ERROR_ERROR_401.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            // read the error body; its content is not used
            try { response.errorBody().string();}catch (IOException e) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // On a transport failure the spinner is closed first, then ERROR_ERROR_404 is reported.
        progressDialog.dismiss();
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }


    public void start(Context context, int cityId, String serviceType, int bankId, LocationBase locationBase) {
        MobileAPI apiService;
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.locationBase = locationBase;

        // The partly set-up builder is passed, together with gson, to TextHelper.createService,
        // which returns the MobileAPI service.
        apiService = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Locations Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The spinner cannot be closed by the user; only the callbacks dismiss it.
        progressDialog.setCancelable(false);
        Call<JsonObject> call = apiService.getCityLocations(cityId, serviceType, bankId);
        call.enqueue(this);

    }
}
