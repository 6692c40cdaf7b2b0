package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.FillerPoint;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Sends a points transfer from a sender to a receiver and reports the outcome on screen. Context
 * and progressDialog are per-request fields, so each request needs its own instance.
 */
public class TransferPointsController implements Callback<JsonObject>{

  // Define context
  public ProgressDialog progressDialog;
  public Context context;

  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {

    // Dismiss progress bar
    TextHelper.dismissAndCreateHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);

  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    // Dismiss progress bar
    progressDialog.dismiss();

    // Check if response is successful
    if(response.isSuccessful()){

      // Read response body
      JsonObject customerJSON = response.body();

      // Check for resultId
      long resultId = response.body().get("resultId").getAsInt();

      // On success the static customer balance is overwritten from resultJSON.points before
      // fillPoints redraws it. The return skips the error handling below.
      if(resultId == Constant.OPERATION_SUCCESSFULLY){

        // Inform user
        Constant.showDialog (context, "Information", "Points transferred", "OK");

        // Set the new points balance to the static variable
        Constant.customer.setPoints(response.body().get("resultJSON").getAsJsonObject().get("points").getAsInt());

        // Refresh the UI to reveal the new points balance
        ((FillerPoint) context).fillPoints ();

        return;

      }

      // Define error message holder
      String msg = response.body().has("resultMessage") ? customerJSON.get("resultMessage").getAsString()
          : "Invalid customer ID";

      // Inform user about the error
      TextHelper.handleResult(response.body(), "resultId", new ErrorHandler(), context, msg);

    }else {

      // Error 401 Unauthorized
      new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

      // Read error body
      try {
        // Reading the error body with string() consumes and closes it. The text is discarded.
        response.errorBody().string();
      } catch (IOException e) {
      }

    }

  }

  /**
   * The context c hosts the progress dialog. On success it is cast to FillerPoint, so it must
   * implement that interface.
   */
  public void start(int customerId, int points, int toCustomerId, Context c) {

    // Create GSON
    Gson gson = TextHelper.createGson();

    // Define context
    context = c;

    // Create retrofit object
    MobileAPI service = TextHelper.createService(gson, new Retrofit.Builder()
        .baseUrl(Constant.BASE_URL)
        .client(Global.getClient()), MobileAPI.class);

    // Pop the progress bar
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    // The spinner cannot be dismissed by the user. It stays up until onResponse or onFailure
    // dismisses it.
    progressDialog.setCancelable(false);

    // Call mobile service
    Call<JsonObject> customerCall = service.transferPoints(customerId, points, toCustomerId, Constant.SESSION_NUMBER);

    // Submit async request
    customerCall.enqueue(this);

  }

}
