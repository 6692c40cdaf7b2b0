/*
 * Loads a customer's profile by id, copies it into the shared Constant.customer, saves the id and
 * email to shared preferences, and then opens RegisterActivity in place of the calling screen.
 * start shows a non-cancelable spinner and enqueues the call; onResponse dismisses the spinner
 * before anything else. A failed resultId shows the server's message or "Invalid Customer ID",
 * while transport and HTTP failures go to ErrorHandler with generic codes.
 */
package com.selnenix.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.loyalty.RegisterActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class LoginCustomerWithId implements Callback<JsonObject> {
    public int customerId;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
       TextHelper.errorHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The spinner is dismissed first so that every branch of onResponse closes it.
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            JsonObject bodyObject = response.body();
            JsonObject itemObject;

            if(response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                itemObject = response.body().get("resultJSON").getAsJsonObject();

                // Fields read without a has() check must be present: first, last, nationality,
                // mobile, address, identityIdType, gender and status. Gson's JsonObject.get
                // returns null for a missing key, so the chained call throws a
                // NullPointerException and the remaining fields are not copied.
                Constant.customer.setFirst(itemObject.get("first").getAsString());
                Constant.customer.setLast(itemObject.get("last").getAsString());
                // Optional text fields are reset to an empty string when absent, so no value from
                // an earlier customer survives.
                if (itemObject.has("mid"))
                    Constant.customer.setMid(itemObject.get("mid").getAsString());
                else
                    Constant.customer.setMid("");
                Constant.customer.setNationality(itemObject.get("nationality").getAsInt());
                if (itemObject.has("nationalNumber"))
                    Constant.customer.setNationalNumber(itemObject.get("nationalNumber").getAsString());
                else
                    Constant.customer.setNationalNumber("");
                Constant.customer.setMobile(itemObject.get("mobile").getAsString());
                Constant.customer.setAddress(itemObject.get("address").getAsString());
                if (itemObject.has("birthdate"))
                    Constant.customer.setBirthDate(itemObject.get("birthdate").getAsString());
                else
                    Constant.customer.setBirthDate("");
                if (itemObject.has("birthPlace"))
                    Constant.customer.setBirthPlace(itemObject.get("birthPlace").getAsString());
                else
                    Constant.customer.setBirthPlace("");
                Constant.customer.setIdentityId(itemObject.get("identityIdType").getAsInt());
                if (itemObject.has("identityIssuePlace"))
                    Constant.customer.setIdentityIssue(itemObject.get("identityIssuePlace").getAsString());
                else
                    Constant.customer.setIdentityIssue("");
                // Unlike the fields around it, identityExpiryDate has no else branch. The same
                // holds for country, point, sourceOfIncome and lastKycUpdate below: each keeps
                // whatever Constant.customer held before when its key is missing.
                if (itemObject.has("identityExpiryDate"))
                    Constant.customer.setIdentityExpiry(itemObject.get("identityExpiryDate").getAsString());
                if (itemObject.has("identityNumber"))
                    Constant.customer.setIdentityNumber(itemObject.get("identityNumber").getAsString());
                else
                    Constant.customer.setIdentityNumber("");
                if (itemObject.has("postalCode"))
                    Constant.customer.setPostalCode(itemObject.get("postalCode").getAsString());
                else
                    Constant.customer.setPostalCode("");
                if (itemObject.has("occupation"))
                    Constant.customer.setOccupation(itemObject.get("occupation").getAsString());
                else
                    Constant.customer.setOccupation("");
                Constant.customer.setGender(itemObject.get("gender").getAsInt());
                if (itemObject.has("country"))
                    Constant.customer.setCountryId(itemObject.get("country").getAsInt());
                if(itemObject.has("point"))
                    Constant.customer.setPoints(itemObject.get("point").getAsInt());
                Constant.customer.setStatus(itemObject.get("status").getAsInt());
                if(itemObject.has("sourceOfIncome"))
                    Constant.customer.setSourceOfIncome(itemObject.get("sourceOfIncome").getAsString());
                if(itemObject.has("lastKycUpdate"))
                    Constant.customer.setLastKYCUpdate(itemObject.get("lastKycUpdate").getAsString());
                GlobalSharedPreference preference = new GlobalSharedPreference(context);
                // The id is the one asked for; the email is not read from this response, it is
                // the one Constant.customer already holds.
                Constant.customer.setId(customerId);
                // Preferences are written only after the profile has been copied, so an exception
                // on a missing required field above leaves them unchanged.
                preference.setKeyInt(Constant.PERF_USER_ID, Constant.customer.getId());
                preference.setKeyString(Constant.PERF_USER_EMAIL, Constant.customer.getEmail());
                // The redirect opens RegisterActivity and then finishes the current screen, which
                // requires context to be an Activity; otherwise the cast throws after the new
                // screen has already been started.
                Intent registerRedirect = new Intent(context, RegisterActivity.class);
                context.startActivity(registerRedirect);
               ((Activity)context).finish();
            } else {
                // The server's resultMessage, when present, replaces this default.
                String message = "Invalid Customer ID";
                if(response.body().has("resultMessage"))
                    message = response.body().get("resultMessage").getAsString();
                ErrorHandler handler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", handler, context, message);
            }

        } else {

            try {
                String error = response.errorBody().string();
            } catch (IOException e) {
            }
            // All non-2xx replies are reported as ERROR_ERROR_401.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
        }
    }

    public void start(int customerId, Context context) {

        Gson gson = TextHelper.createGson();

        // customerId is kept on the instance so that onResponse can still read it after start has
        // returned.
        this.customerId = customerId;
        this.context = context;
        MobileAPI mobileAPI = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Loading your info.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call = mobileAPI.customerLoginWithId(this.customerId);
        call.enqueue(this);
    }
}
