/*
 * Asks the server for the verification status of a Teldabex id and reacts to it. Status 1 sends
 * the user to login, status 4 shows rejectReason and passes it to DocumentIdentifier, and any
 * other status shows a pending notice. Statuses 1 and 4 set the stored Constant.PERF_TELDABEX_ID
 * preference to an empty string. The context must be an Activity for status 1 and a
 * DocumentIdentifier for status 4. Error results, HTTP errors and failures show nothing.
 */
package com.selnenix.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.LoginActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Checks the Teldabex verification status for a stored id and tells the user the outcome.
 */
public class GetTeldabexStatus implements Callback<JsonObject> {

  /**
   * start sets this; the dialog's click listener reads it later through GetTeldabexStatus.this.
   */
  public Context context;

  public void start(Context context, String teldabexId){
    Gson gson = TextHelper.createGson();
    this.context = context;

    MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
        .baseUrl(Constant.BASE_URL)
        .client(Global.getClient()), MobileAPI.class);
    // This request goes to the main BASE_URL, not the Teldabex URL used for media, and sends no
    // bearer header.
    Call<JsonObject> call= source.getTeldabexStatus(teldabexId);
    call.enqueue(this);
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    if(response.isSuccessful()) {
      JsonObject json = response.body();
      if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
        // If resultJSON is missing, no dialog is shown and nothing changes.
        if(json.has("resultJSON")){
          JsonObject data = json.getAsJsonObject("resultJSON");
          // status must be present and be an integer, or this throws before any dialog appears.
          int status = data.get("status").getAsInt();
          // Status 1 means approved. Once the user taps Ok, the stored Constant.PERF_TELDABEX_ID is
          // cleared, LoginActivity starts and this activity finishes.
          if(status == 1){
            Constant.showDialog(this.context, "Information", "Your account has been approved, please login", "Ok", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                new GlobalSharedPreference(GetTeldabexStatus.this.context).setKeyString(Constant.PERF_TELDABEX_ID, "");
                Intent intent = new Intent(GetTeldabexStatus.this.context, LoginActivity.class);
                GetTeldabexStatus.this.context.startActivity(intent);
                ((Activity) GetTeldabexStatus.this.context).finish();

              }
            });
          }else if(status == 4){
            // rejectReason is required for status 4. Here the preference is cleared right away,
            // before the dialog is even shown, unlike status 1, which waits for the tap.
            String rejectReason = data.get("rejectReason").getAsString();
            new GlobalSharedPreference(context).setKeyString(Constant.PERF_TELDABEX_ID, "");
            Constant.showDialog(context, "Information", rejectReason, "Ok");
            ((DocumentIdentifier) context).setTeldabexMessage(status, rejectReason);
          }else{
            // For any status other than 1 or 4 the preference is kept, so the same id can be
            // checked again later.
            Constant.showDialog(context, "Information", "pending approval, please come back later", "Ok");
          }

        }
      }
    }else{
      // On an HTTP error the user gets no message.
      try {
        response.errorBody().string();
      } catch (IOException e) {

      }
    }
  }

  /**
   * Transport failures are ignored; no dialog appears.
   */
  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
  }
}
