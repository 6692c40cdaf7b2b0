/*
 * Loads the cities of a country that match a name and delivers them to the context as an
 * OnCityFill, without showing a spinner. After an HTTP error or a transport failure, an empty list
 * is still delivered, so the screen is always given a list on those paths. When the server returns
 * a non-success resultId, TextHelper.handleResultError is called and setCities is not. The context
 * passed to start must implement OnCityFill.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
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

import unnamed.TextHelper;

public class GetCountryCities implements Callback<JsonObject> {
    public Context context;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Created before the branch so that the HTTP-error path can deliver it empty.
        ArrayList<City> cities = new ArrayList<>();
        if(response.isSuccessful()){
            final JsonObject result = response.body();
            int resultId = response.body().get("resultId").getAsInt();
            if (resultId == Constant.OPERATION_SUCCESSFULLY)
            {
                // resultJSON must be present as an array; each entry needs an integer id and a
                // name.
                JsonArray citiesElement = response.body().get("resultJSON").getAsJsonArray();
                for (int i = 0; i < citiesElement.size(); i++) {
                    City city = new City();
                    city.setId(citiesElement.get(i).getAsJsonObject().get("id").getAsInt());
                    city.setName(citiesElement.get(i).getAsJsonObject().get("name").getAsString());
                    cities.add(city);
                }

                ((OnCityFill)context).setCities(cities);
            }else{
                // Default message; on this path no list is delivered to the context.
                String resultMessage = "Invalid Data";
                if(response.body().has("resultMessage"))
                    resultMessage = response.body().get("resultMessage").getAsString();
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, resultMessage);
            }
        }else{
            // The error is reported first, then an empty city list is delivered.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            ((OnCityFill)context).setCities(cities);
            // read the error body; its content is not used
            try { response.errorBody().string();}catch (IOException e) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure also ends with an empty list delivered to the context.
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
        ((OnCityFill) context).setCities(new ArrayList<City>());
        t.printStackTrace();
    }

    public void start(Context context, int countryId, int currency, String name) {
        MobileAPI apiService;
        Gson gson = TextHelper.createGson();
        this.context = context;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        new GlobalSharedPreference(context);

        apiService = retrofit.create(MobileAPI.class);


        // Only countryId and name go into the request.
        Call<JsonObject> call = apiService.getCountryCities(countryId, name);
        call.enqueue(this);
    }


}
