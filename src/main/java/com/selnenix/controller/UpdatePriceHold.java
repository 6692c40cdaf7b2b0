package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Sends a price hold request for the given currency and hold time. On success it only dismisses
 * the spinner. Any other outcome is reported through ErrorHandler.
 */
public class UpdatePriceHold implements Callback<JsonObject>{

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

      // A successful hold needs no further UI, since the spinner was already dismissed above.
      if(resultId == Constant.OPERATION_SUCCESSFULLY){
        return;
      }

      // Define error message holder
      String msg = response.body().has("resultMessage") ? customerJSON.get("resultMessage").getAsString()
          : "Invalid Code";

      // Inform user about the error
      TextHelper.handleResult(response.body(), "resultId", new ErrorHandler(), context, msg);
    }else {

      // Error 401 Unauthorized
      new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

      // Read error body
      try {
        // Reading the error body with string() also closes it. The value is ignored.
        response.errorBody().string();
      } catch (IOException e) {
      }

    }

  }

  /**
   * jsonObject is serialised to a string. holdTime is passed unchanged, and currencyFrom is the
   * last argument of updatePriceHold.
   */
  public void start(String customerEmail, JsonObject jsonObject, int priceHoldId, Context c) {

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
    // Not cancelable. Only onResponse or onFailure removes the spinner.
    progressDialog.setCancelable(false);

    // Call mobile service
    Call<JsonObject> loginCall = service.updatePriceHold(jsonObject.toString(), priceHoldId, Constant.SESSION_NUMBER, customerEmail);

    // Submit async request
    loginCall.enqueue(this);
  }
}
