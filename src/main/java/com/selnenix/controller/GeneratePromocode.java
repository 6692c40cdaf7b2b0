/*
 * Asks the server to generate a promotion for a customer and project, then tells the discount
 * screen to refill its values for the discount it started from. discountId is kept in a field only
 * so the asynchronous onResponse can hand it back to GetDiscountActivity.refillValues. No spinner
 * is shown, so the screen stays usable while the request runs.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.GetDiscountActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeneratePromocode implements Callback<JsonObject> {
    public Context context;
    public int discountId;

    public void start(int customerId, int projectId, Context context, int discountId){
        this.discountId = discountId;
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        MobileAPI api = retrofit.create(MobileAPI.class);

        Call<JsonObject> loginCall = api.generatePromotion(customerId, projectId, Constant.SESSION_NUMBER);
        loginCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject generatePromoResponse = response.body();

            // Success needs both a 2xx status and resultId equal to
            // Constant.OPERATION_SUCCESSFULLY. The context must be a GetDiscountActivity, or the
            // refill cast throws.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                Constant.showDialog(context, "Information", "Promotion generated", "OK");
                ((GetDiscountActivity)context).refillValues(discountId);

            }
            else{
                // Used only when the body has no resultMessage; otherwise the server's text is
                // passed on together with its resultId.
                String errorMsg = "Error while generate promo code";
                if (response.body().has("resultMessage"))
                    errorMsg = response.body().get("resultMessage").getAsString();

                new ErrorHandler().handleGenericResponse(context, response.body().get("resultId").getAsInt(), errorMsg);
            }
        }else{
            // Non-2xx statuses are reported as ERROR_ERROR_401. Transport failures in onFailure
            // are reported as ERROR_ERROR_404.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
