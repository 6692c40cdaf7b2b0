/*
 * Submits identification details together with email and password, then hands the server's JSON to
 * the DocumentIdentifier activity. start uses the same Retrofit setup and blocking progress dialog
 * as the other controllers and enqueues addTeldabexRequest with Constant.CLIENT_TYPE. A successful
 * HTTP reply is passed whole to registrationResult, which leaves any resultId check to that
 * activity. Any other status drains the error body and then shows the generic 401 message.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class AddTeldabexIdentification implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            // No resultId check is made here, and context must be a DocumentIdentifier for the
            // cast on the next line.
            JsonObject addResult = response.body();
            ((DocumentIdentifier)context).registrationResult(addResult);
        } else {
            ResponseBody error = null;
            try {
                error = response.errorBody();
                error.string();
            } catch (IOException e) {
                // the error body is only drained, read failures are ignored
            }
            // The error body is read before the message is shown, and a read failure does not stop
            // the message.
            ErrorHandler errorHandler = new ErrorHandler();
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
        }
    }



    public void start(String email, String password, String teldabexId, int countryId, String identityNumber, String identityExpiry, String identityIssue, Context context) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Add Receiver");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call1 = null;

             // The identity expiry and issue dates go out as the strings the caller passed.
             call1 = client1.addTeldabexRequest(email, password,teldabexId, countryId,identityNumber,  identityExpiry, identityIssue, Constant.CLIENT_TYPE);

        call1.enqueue(this);
        }
    }
