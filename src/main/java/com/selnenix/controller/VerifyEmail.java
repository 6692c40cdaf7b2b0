/*
 * Asks the mobile service to send a verification code to an email address and, when the server
 * accepts, records the address globally and runs a caller-supplied action. start saves the email
 * and callback into fields before enqueuing because onResponse reads them after the reply arrives.
 * It also shows a blocking spinner that each callback dismisses first. An address the server
 * reports as already present gets its own dialog; other rejections show a dialog and also go
 * through the shared result handler.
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

import unnamed.TextHelper;

public class VerifyEmail implements Callback<JsonObject> {

  // Define context
  public ProgressDialog progressDialog;
  public Context context;
  public Runnable successCallback;
  public String email;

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
    if (response.isSuccessful()) {

      // Check for resultId
      long resultId = response.body().get("resultId").getAsInt();

      if (resultId == Constant.OPERATION_SUCCESSFULLY) {

        // The global email changes only after the server confirms, so a rejected address never
        // replaces it.
        Constant.email = email;

        // successCallback may be null, in which case success only stores the email.
        if (successCallback != null) successCallback.run();

      } else if (resultId == Constant.ERROR_ALREADY_DATA_FOUND) {

        // ERROR_ALREADY_DATA_FOUND is checked before the generic branch so a duplicate address
        // gets a specific message instead of the handler's.
        Constant.showDialog(context, "Error", "Email already exist", "OK");

      } else {
        Constant.showDialog(context, "Error", "Could not sent code to email", "OK");

        // Define error message holder
        String msg = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString()
            : "Could not send code to email";

        // Inform user about the error
        TextHelper.handleResult(response.body(), "resultId", new ErrorHandler(), context, msg);
      }

    } else {

      // Error 401 Unauthorized
      new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

      // Read error body
      try {
        response.errorBody().string();
      } catch (IOException e) {
      }

    }

  }

  /**
   * Only the email goes to the service, with no session number; c is needed for the spinner and
   * any dialogs.
   */
  public void start(String mEmail, Context c, Runnable successCallback) {

    // Create GSON
    Gson gson = TextHelper.createGson();

    // These fields are written before the request is enqueued so they are in place whenever the
    // reply arrives.
    this.email = mEmail;
    this.successCallback = successCallback;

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
    progressDialog.setCancelable(false);

    // Call mobile service
    Call<JsonObject> verifyCall = service.verifyEmail(email);

    // Submit async request
    verifyCall.enqueue(this);
  }

}
