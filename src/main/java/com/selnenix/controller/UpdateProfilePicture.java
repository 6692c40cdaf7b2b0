package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Uploads a profile picture for senderId. The spinner is shown during the upload and errors are
 * routed through ErrorHandler.
 */
public class UpdateProfilePicture implements Callback<JsonObject>{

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

      // Success ends here with the spinner already dismissed. The error handling below is skipped.
      if(resultId == Constant.OPERATION_SUCCESSFULLY){

        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(context);

        return;
      }

      // Define error message holder
      String msg = response.body().has("resultMessage") ? customerJSON.get("resultMessage").getAsString()
          : "Invalid Data";

      // Inform user about the error
      TextHelper.handleResult(response.body(), "resultId", new ErrorHandler(), context, msg);
    }else {

      // Error 401 Unauthorized
      new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

      // Read error body
      try {
        // string() drains and closes the error body. The result is discarded.
        response.errorBody().string();
      } catch (IOException e) {
      }

    }

  }

  /**
   * photo arrives already as a String and is sent as is along with its type and the current
   * session number.
   */
  public void start(int customerId, Context c, String photo, String type) {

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
    progressDialog.setTitle("Change Picture");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    // The spinner cannot be cancelled by the user, so it blocks input until a callback dismisses
    // it.
    progressDialog.setCancelable(false);

    // Call mobile service
    Call<JsonObject> loginCall = service.updateProfilePicture(customerId, photo, type, Constant.SESSION_NUMBER);

    // Submit async request
    loginCall.enqueue(this);
  }

}
