/*
 * Requests one media item from the separate base URL Constant.BASE_URL_TELDABEX with a bearer
 * header. A spinner dialog is shown from start until a callback runs. onResponse dismisses the
 * dialog and reports non-2xx codes. onFailure hands the dialog to TextHelper.errorHandlerFor
 * before reporting.
 */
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
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

/**
 * Requests one media item by id from the Teldabex base URL, sending a bearer token, while a
 * non-cancelable progress dialog is shown.
 */
public class GetTeldabexMedia implements Callback<JsonObject> {

  /**
   * start creates this and both callbacks read it, so start must run first. Each call to start
   * replaces the dialog held here.
   */
  public ProgressDialog progressDialog;

  public Context context;

  public void start(Context context, String mediaId){
    Gson gson = TextHelper.createGson();
    this.context = context;
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(Constant.BASE_URL_TELDABEX)
        .client(Global.getClient())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();



    progressDialog = new ProgressDialog(this.context);
    progressDialog.setMessage("Loading...");
    progressDialog.setTitle("Please Wait...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    // Although it is set after show, this still applies: the user cannot close the dialog, so it
    // stays until a callback closes it.
    progressDialog.setCancelable(false);
    MobileAPI source = retrofit.create(MobileAPI.class);

    // The header value is "Bearer " followed by Constant.TELDABEX_TOKEN.
    Call<JsonObject> call = source.media(TextHelper.newStringBuilder("Bearer ").append(Constant.TELDABEX_TOKEN).toString(), mediaId);
    call.enqueue(this);
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    // The dialog is dismissed before the status check, so it closes for both 2xx and error
    // replies.
    progressDialog.dismiss();
    if(response.isSuccessful()){
      JsonObject json = response.body();
    }else{
      // Any non-2xx status is reported with ERROR_ERROR_401, whatever the real code is.
      new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
      try {
        response.errorBody().string();
      } catch (IOException e) {

      }
    }
  }

  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    // This is the only path that does not call dismiss directly. The dialog is passed to the
    // handler from TextHelper.errorHandlerFor.
    TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
  }
}
