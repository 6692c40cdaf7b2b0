/*
 * Asks the mobile service to check an old payment reference and replace it with a new one, then
 * reports back to the calling screen. No dialog is shown: start stores the context and enqueues
 * the request, and both callbacks cast that context to CallBack and pass the tag
 * Constant.ACTIVITY_FIRE_WEB_VIEW_UPDATE so the receiver can tell which request finished.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class UpdatePaymentReference implements Callback<JsonObject> {

  public Context context;

  /**
   * c must implement CallBack, or the cast in either callback throws; the customer id and session
   * number are sent as strings.
   */
  public void start(String oldReferenceNumber, String newReferenceNumber, Context c) {

    // Create GSON
    Gson gson = TextHelper.createGson();

    // Define context
    this.context = c;

    // Create retrofit object
    MobileAPI service = TextHelper.createService(gson, new Retrofit.Builder()
        .baseUrl(Constant.BASE_URL)
        .client(Global.getClient()), MobileAPI.class);

    // Call mobile service
    Call<JsonObject> customerCall = service.checkAndUpdatePaymentReference(oldReferenceNumber,
            newReferenceNumber, String.valueOf(Constant.customer.getId()), String.valueOf (Constant.SESSION_NUMBER));

    // Submit async request
    customerCall.enqueue(this);
  }

  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    // Report the failure to the caller
    t.printStackTrace();
    ((CallBack) context).onResultFailure("Error while connecting to server, check your internet connection", Constant.ACTIVITY_FIRE_WEB_VIEW_UPDATE);
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    // Any HTTP success passes the raw body to onResultSuccess as is; resultId is not checked here.
    if (response.isSuccessful()) {

      // Report the result to the caller
      ((CallBack) context).onResultSuccess(response.body(), Constant.ACTIVITY_FIRE_WEB_VIEW_UPDATE);

    } else {

      // Report the failure to the caller
      ((CallBack) context).onResultFailure("Error Send transfer failed contact Acme support.", Constant.ACTIVITY_FIRE_WEB_VIEW_UPDATE);

      // Read error body
      try {
        response.errorBody().string();
      } catch (IOException e) {
      }
    }
  }
}
