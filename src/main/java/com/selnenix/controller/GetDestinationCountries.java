/*
 * Besides building the country list, each entry's hint texts are written into the shared
 * Global.allCountries object for that id. That collection must therefore already hold every id the
 * server returns, or the lookup throws. start shows a progress dialog and enqueues the request
 * with this object as callback. Both callbacks dismiss the dialog before anything else, so it
 * closes even when parsing later throws. The caller code stored by start picks which activity
 * context is cast to and notified.
 */
package com.selnenix.controller;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.dialogs.CustomProgressDialog;
import com.selnenix.entity.Currency;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.ServiceType;
import com.selnenix.loyalty.CalcFeesActivity;
import com.selnenix.loyalty.LocationActivity;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.SendRemittanceActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Loads the destination countries for countryId, each with its service types and their currencies.
 * It sorts them by name and passes them to the calling screen, with a progress dialog covering the
 * request.
 */
public class GetDestinationCountries implements Callback<JsonObject> {

    /**
     * Created and shown in start. The callbacks dismiss it only if it is still showing.
     */
    public CustomProgressDialog progressDialog;
    public int callerActivity;
    public Context context;
    public int countryId;

    public GetDestinationCountries() {
    }

    public void start(Context context, int countryId, int callerActivity) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.callerActivity = callerActivity;
        this.countryId = countryId;
        MobileAPI mobileAPI = TextHelper.createApi(gson,
                new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(Global.getClient()), MobileAPI.class);

        progressDialog = new CustomProgressDialog(this.context);
        this.progressDialog.show();

        // The second argument is fixed at 0. countryId is the value start received.
        Call<JsonObject> call = mobileAPI.getDestinationCountries(this.countryId, 0);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed before anything else, so a parse error or an error result never leaves the
        // dialog on screen.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing())
            progressDialog.dismiss();

        if (response.isSuccessful()) {

            JsonObject data = response.body();

            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                ArrayList<DestinationCountry> countries = new ArrayList<DestinationCountry>();
                // resultJSON must be present and be an array here, or the call chain throws before
                // any country is built.
                JsonArray jsonArray = response.body().get("resultJSON").getAsJsonArray();

                for (int i = 0; i < jsonArray.size(); i++) {
                    DestinationCountry destinationCountry = new DestinationCountry();
                    // id and name are required. The id is also the lookup key into
                    // Global.allCountries for the hint texts below.
                    destinationCountry.setId(jsonArray.get(i).getAsJsonObject().get("id").getAsInt());
                    destinationCountry.setName(jsonArray.get(i).getAsJsonObject().get("name").getAsString());

                    // Each hint is overwritten on every load, with an empty string when the key is
                    // absent, so a hint from an earlier reply never lingers on the shared country
                    // object. The first check uses has, the rest use TextHelper.hasField.
                    if (jsonArray.get(i).getAsJsonObject().has("hintInfoAccount"))
                        Global.allCountries.get(destinationCountry.getId()).setHintInfoAccount(jsonArray.get(i).getAsJsonObject().get("hintInfoAccount").getAsString());
                    else Global.allCountries.get(destinationCountry.getId()).setHintInfoAccount("");

                    if (TextHelper.hasField(jsonArray, i, "hintInfoCash"))
                        Global.allCountries.get(destinationCountry.getId()).setHintInfoCash(jsonArray.get(i).getAsJsonObject().get("hintInfoCash").getAsString());
                    else Global.allCountries.get(destinationCountry.getId()).setHintInfoCash("");

                    if (TextHelper.hasField(jsonArray, i, "hintInfoMobile"))
                        Global.allCountries.get(destinationCountry.getId()).setHintInfoMobile(jsonArray.get(i).getAsJsonObject().get("hintInfoMobile").getAsString());
                    else Global.allCountries.get(destinationCountry.getId()).setHintInfoMobile("");

                    if (TextHelper.hasField(jsonArray, i, "hintInfoDoor"))
                        Global.allCountries.get(destinationCountry.getId()).setHintInfoDoor(jsonArray.get(i).getAsJsonObject().get("hintInfoDoor").getAsString());
                    else Global.allCountries.get(destinationCountry.getId()).setHintInfoDoor("");

                    if (TextHelper.hasField(jsonArray, i, "hintInfoCredit"))
                        Global.allCountries.get(destinationCountry.getId()).setHintInfoCredit(jsonArray.get(i).getAsJsonObject().get("hintInfoCredit").getAsString());
                    else Global.allCountries.get(destinationCountry.getId()).setHintInfoCredit("");

                    // Fill service types
                    destinationCountry.setServiceTypes(new ArrayList<ServiceType>());
                    ServiceType serviceType;
                    // countryServices is required on every country, and currencies on every
                    // service. A service's id is taken from its service string, and each currency
                    // keeps only its numeric id. Example: a service entry X with currencies
                    // [{currency: 5}] yields ServiceType X holding one Currency 5.
                    JsonArray serviceTypesArray = jsonArray.get(i).getAsJsonObject().get("countryServices").getAsJsonArray();
                    for (int j = 0; j < serviceTypesArray.size(); j++) {
                        serviceType = new ServiceType();
                        serviceType.setId(serviceTypesArray.get(j).getAsJsonObject().get("service").getAsString());

                        // Fill currencies
                        serviceType.setCurrencies(new ArrayList<Currency>());
                        Currency currency;
                        JsonArray currenciesArray = serviceTypesArray.get(j).getAsJsonObject().get("currencies").getAsJsonArray();
                        for (int k = 0; k < currenciesArray.size(); k++) {
                            currency = new Currency();
                            currency.setCurrencyId(currenciesArray.get(k).getAsJsonObject().get("currency").getAsInt());
                            serviceType.getCurrencies().add(currency);
                        }

                        destinationCountry.getServiceTypes().add(serviceType);
                    }
                    countries.add(destinationCountry);
                }

                // Sorts by String.compareTo on the names, which is case-sensitive. Upper-case
                // letters come before lower-case ones, so Zambia sorts ahead of albania.
                Collections.sort(countries, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        DestinationCountry f1 = (DestinationCountry) o1;
                        DestinationCountry f2 = (DestinationCountry) o2;
                        return f1.getName().compareTo(f2.getName());
                    }
                });

                // Each code casts context to its own activity. The location screen receives
                // setCountries and the others fillDestCountries. An unmatched code notifies
                // nobody.
                if (callerActivity == Constant.ACTIVITY_CALC_FEES) {
                    ((CalcFeesActivity) this.context).fillDestCountries(countries);
                } else if (callerActivity == Constant.ACTIVITY_SEND) {
                    ((SendRemittanceActivity) this.context).fillDestCountries(countries);
                } else if (callerActivity == Constant.ACTIVITY_RECEIVER_PROFILE) {
                    ((ReceiverProfileActivity) this.context).fillDestCountries(countries);
                } else if (callerActivity == Constant.ACTIVITY_LOCATION) {
                    ((LocationActivity) this.context).setCountries(countries);
                } else if (callerActivity == Constant.ACTIVITY_MAIN) {
                    ((MainActivity) this.context).fillDestCountries(countries);
                }
            } else {
                // For an error result, resultMessage, or Invalid Data if it is absent, goes to
                // TextHelper.handleErrorResult.
                String resultMsg = response.body().has("resultMessage") ?
                        response.body().get("resultMessage").getAsString() : "Invalid Data";
                TextHelper.handleErrorResult(response.body(), "resultId", new ErrorHandler(), this.context, resultMsg);
            }
        } else {
            // Any non-2xx status is reported with ERROR_ERROR_401. An IOException from reading the
            // error body is ignored.
            try {
                ErrorHandler errorHandler = new ErrorHandler();
                errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
                String errorMsg = response.errorBody().string();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // The dialog is closed before the ERROR_ERROR_404 report, which covers every transport or
        // conversion failure.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing())
            progressDialog.dismiss();

        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
