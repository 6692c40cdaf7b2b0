/*
 * Fetches the cities of one bank under a non-cancelable spinner, turns each element of resultJSON
 * into a City with its id and name, and hands the list to the calling screen through
 * OnCityFill.setCities. On success the screen gets the parsed list, and on a non-2xx reply or a
 * transport failure it gets an empty list. When a 2xx body carries a resultId other than
 * Constant.OPERATION_SUCCESSFULLY, only the error handler runs and setCities is not called.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.OnCityFill;
import com.selnenix.entity.City;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetBankCities implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;

    /**
     * bankId selects the bank in the request. The context must implement OnCityFill, since every
     * delivery path casts it to that interface.
     */
    public void start(Context context, int bankId, int activityType){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(context);

        MobileAPI api = retrofit.create(MobileAPI.class);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading City Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> countryCall = api.getBankCities(bankId);
        countryCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed first, so every response path, including an exception while parsing below,
        // starts with the spinner already gone.
        progressDialog.dismiss();
        // Created before the status check so the non-2xx branch can pass it on while it is still
        // empty.
        ArrayList<City> cities = new ArrayList<>();
        if (response.isSuccessful()){

            JsonObject providerObject = response.body();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                // resultJSON must be an array, and each element must be an object with id and
                // name, or the loop throws. Example: an array holding one object with id 7 and
                // name Riga yields one City with id 7 and name Riga. An empty array yields an
                // empty list that is still passed to setCities.
                JsonArray providerArray = response.body().get("resultJSON").getAsJsonArray();
                for (int iteratorCurrency = 0 ; iteratorCurrency < providerArray.size() ; iteratorCurrency++){
                    City city = new City();
                    city.setId(providerArray.get(iteratorCurrency).getAsJsonObject().get("id").getAsInt());
                    city.setName(providerArray.get(iteratorCurrency).getAsJsonObject().get("name").getAsString());
                    cities.add(city);
                }


                ((OnCityFill)context).setCities(cities);
            }
            else{
                String errorMsg = "Please try later";
                if (response.body().has("resultMessage"))
                    errorMsg = response.body().get("resultMessage").getAsString();

                new ErrorHandler().handleGenericResponse(context, response.body().get("resultId").getAsInt(), errorMsg);
            }
        }else{
            // The error dialog is raised before the empty list is delivered to the screen.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            ((OnCityFill)context).setCities(cities);
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ((OnCityFill)context).setCities(new ArrayList<City>());
        // The empty list has already been delivered at this point, and the spinner is dismissed
        // only after that call returns.
        progressDialog.dismiss();
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
