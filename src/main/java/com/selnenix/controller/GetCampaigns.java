/*
 * Requests the discount campaigns available for a token, country, currency and rank, builds
 * Campaigns objects from the result and passes the list to the context, cast to
 * GetDiscountActivity. start stores the context and enqueues the call with this object as the
 * callback; no progress dialog is shown. Server-side errors go to TextHelper.handleResultError,
 * HTTP errors are reported as ERROR_ERROR_401 and transport failures as ERROR_ERROR_404. The
 * context passed to start must be a GetDiscountActivity, or the success path throws on the cast.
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
import com.selnenix.entity.Campaigns;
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

public class GetCampaigns implements Callback<JsonObject>
{

    /**
     * Set by start; it is used both as the screen that receives the campaigns and as the context
     * for error reporting.
     */
    public Context context;


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (response.isSuccessful())
        {
            final JsonObject result = response.body();
            ArrayList<Campaigns> campaignsArrayList = new ArrayList<>();
            // resultId must be present; without it the call throws before any branch is chosen.
            int resultId = response.body().get("resultId").getAsInt();
            if (resultId == Constant.OPERATION_SUCCESSFULLY)
            {
                // An absent resultJSON leaves the list empty, and the empty list is still
                // delivered to the activity.
                JsonElement campaignsElement = response.body().get("resultJSON");
                if (campaignsElement != null)
                {
                    final JsonArray persons = campaignsElement.getAsJsonArray();
                    for (int i = 0; i < persons.size(); i++)
                    {
                        Campaigns campaigns = new Campaigns();
                        // campaignId, name, discount, rankId, point and the three country and
                        // currency ids are required in every entry; discount is read as a double,
                        // so a value of 7.5 stays 7.5.
                        campaigns.setCampaignId(persons.get(i).getAsJsonObject().get("campaignId").getAsInt());
                        campaigns.setName(persons.get(i).getAsJsonObject().get("name").getAsString());
                        campaigns.setDiscount(persons.get(i).getAsJsonObject().get("discount").getAsDouble());
                        campaigns.setRankId(persons.get(i).getAsJsonObject().get("rankId").getAsInt());
                        campaigns.setPoint(persons.get(i).getAsJsonObject().get("point").getAsInt());
                        campaigns.setSendCountryId(persons.get(i).getAsJsonObject().get("sendCountryId").getAsInt());
                        campaigns.setSendCurrencyId(persons.get(i).getAsJsonObject().get("sendCurrencyId").getAsInt());
                        campaigns.setReceiveCountryId(persons.get(i).getAsJsonObject().get("receiveCountryId").getAsInt());
                        // serviceType is optional and stays unset on the Campaigns object when the
                        // key is absent.
                        if(persons.get(i).getAsJsonObject().has("serviceType"))
                            campaigns.setServiceType(persons.get(i).getAsJsonObject().get("serviceType").getAsString());
                        campaignsArrayList.add(campaigns);
                    }

                }
                ((GetDiscountActivity) context).fillAvailableCampaigns(campaignsArrayList);
            }
            else
            {
                // Default text, used if the body carries no resultMessage.
                String resultMessage = "Invalid Data";
                if (response.body().has("resultMessage"))
                    resultMessage = response.body().get("resultMessage").getAsString();
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, resultMessage);
            }
        }
        else
        {
            // Any non-2xx status is reported as ERROR_ERROR_401, no matter which code came back.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            // read the error body; its content is not used
            try
            {
                response.errorBody().string();
            }
            catch (IOException e)
            {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {

        // A network or conversion failure is reported as ERROR_ERROR_404; this class prints no
        // stack trace.
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    public void start(Context context, String token, int countryId, int currencyId, int rankId)
    {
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
        // The session number comes from Constant.SESSION_NUMBER, not from the caller, and is sent
        // as the last argument.
        Call<JsonObject> call = apiService.getCampaigns(token, countryId, currencyId, rankId, Constant.SESSION_NUMBER);
        call.enqueue(this);

    }
}
