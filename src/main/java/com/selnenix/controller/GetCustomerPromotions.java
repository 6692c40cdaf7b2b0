/*
 * Asks the server which promotions apply to a customer for a given code, country, branch and
 * service, and gives them to GetDiscountActivity. start configures Retrofit with a Gson converter
 * and enqueues the call with this object as the callback, keeping only the context for later. No
 * progress dialog is shown. On a success result code, each element of resultJSON becomes a
 * Promotion whose name and dates are filled only when present, and the list is delivered even when
 * it is empty. Error result codes, HTTP errors and transport failures are reported through
 * ErrorHandler.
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
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.Promotion;
import com.selnenix.loyalty.GetDiscountActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetCustomerPromotions implements Callback<JsonObject> {

    public Context context;
    /**
     * All five parameters are sent together with Constant.SESSION_NUMBER; nothing here checks them
     * first, so an empty promotionCode is passed through unchanged.
     */
    public void start(Context context, int customerId, String promotionCode, int countryId, int branchId, int serviceId){
        Gson gsonAPI = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gsonAPI));
        Retrofit retrofit = builder.build();
        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(this.context);
        MobileAPI client = retrofit.create(MobileAPI.class);
        Call<JsonObject> call = client.getCustomerPromotions(customerId, promotionCode, countryId, branchId, serviceId, Constant.SESSION_NUMBER);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject result = response.body();
            ArrayList<Promotion> availablePromotions = new ArrayList<>();
            // A resultId other than OPERATION_SUCCESSFULLY skips parsing and goes to error
            // reporting; a body without resultId throws.
            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY){
                JsonElement elm = response.body().get("resultJSON");
                // An absent resultJSON leaves the list empty, and that empty list is still
                // delivered below.
                if (elm != null) {
                    JsonArray resultsArray = elm.getAsJsonArray();
                    for (int i = 0; i < resultsArray.size(); i++) {
                        Promotion promo = new Promotion();
                        // promoCodeId, discount and promoCode are required; discount is read as a
                        // double, so fractional values such as 12.5 are kept.
                        promo.setPromotionCodeId(resultsArray.get(i).getAsJsonObject().get("promoCodeId").getAsInt());
                        promo.setDiscount(resultsArray.get(i).getAsJsonObject().get("discount").getAsDouble());
                        promo.setPromotionCode(resultsArray.get(i).getAsJsonObject().get("promoCode").getAsString());
                        // name is tested with JsonObject.has, while the dates use
                        // TextHelper.hasField; a promotion without one of these fields keeps
                        // whatever value Promotion starts with for it.
                        if(resultsArray.get(i).getAsJsonObject().has("name")){
                            promo.setPromotionName(resultsArray.get(i).getAsJsonObject().get("name").getAsString());
                        }
                        if(TextHelper.hasField(resultsArray,i,"startDate")){
                            promo.setStartDate(resultsArray.get(i).getAsJsonObject().get("startDate").getAsString());
                        }
                        if(TextHelper.hasField(resultsArray,i,"endDate")){
                            promo.setEndDate(resultsArray.get(i).getAsJsonObject().get("endDate").getAsString());
                        }
                        availablePromotions.add(promo);
                    }
                }
                        ((GetDiscountActivity)context).fillAvailablePromotions(availablePromotions);
            } else{
                // Overwritten by resultMessage when present, then passed with the body and the key
                // name to TextHelper.handleResultError.
                String errorMessage = "Invalid Data";
                if(response.body().has("resultMessage")) {
                    errorMessage = response.body().get("resultMessage").getAsString();
                }

                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, errorMessage);
            }

        } else {
            // Every non-2xx status reports ERROR_ERROR_401; the error body is consumed afterwards
            // and a read failure is ignored.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorString = response.errorBody().string();
            } catch (IOException ignore) {}
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A network or conversion failure shows ERROR_ERROR_404, and the screen receives no list.
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
