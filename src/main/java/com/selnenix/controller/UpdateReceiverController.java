/*
 * Saves an edited remittance receiver on the mobile service and, on success, closes the receiver
 * screen. When that screen was opened from the receiver card flow, it first copies the edited
 * fields into the shared remittance receiver and opens the remittance confirmation. start keeps
 * the submitted JSONObject in receiverJson because fillReceiver reads from it after the reply
 * arrives. Server rejections are reported with the returned resultId and message, HTTP errors as
 * the 401 case and transport failures as the 404 case.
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
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.ConfirmRemittanceActivityOne;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.services.MobileAPI;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class UpdateReceiverController implements Callback<JsonObject>{

  // Define context
  public ProgressDialog progressDialog;
  public Context context;
  /**
   * Kept from start so fillReceiver copies exactly the data that was sent, not anything from the
   * server reply.
   */
  public JSONObject receiverJson;


  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    // Dismiss progress bar
    TextHelper.dismissAndCreateHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

    // One try covers the whole handler, so a missing key, a failed cast or a JSONException from
    // fillReceiver is only printed; the spinner is already dismissed by then, but no screen change
    // or message follows.
    try {

      // Dismiss progress bar
      progressDialog.dismiss();

      // Check if response is successful
      if (response.isSuccessful()) {

        // Read response body
        JsonObject customerJSON = response.body();

        // Check for resultId
        long resultId = response.body().get("resultId").getAsInt();

        if (resultId == Constant.OPERATION_SUCCESSFULLY) {

          // This cast needs the context to be a ReceiverProfileActivity; otherwise a
          // ClassCastException ends the handler through the catch below.
          ReceiverProfileActivity receiverProfileActivity = (ReceiverProfileActivity) context;

          // FROM_ACTIVITY is a static field, so the branch depends on how the screen was last
          // opened; only the receiver card path goes on to the confirmation screen, other paths
          // just close.
          if (ReceiverProfileActivity.FROM_ACTIVITY == Constant.ACTIVITY_RECEIVER_CARD){

          // fillReceiver runs before the new activity starts so the confirmation screen reads the
          // updated receiver from the RemittanceInfo singleton.
          fillReceiver();
          Intent intent = new Intent(context, ConfirmRemittanceActivityOne.class);
          context.startActivity(intent);

          }

          ((Activity) context).finish();

        } else {

          // Define error message holder
          String msg = response.body().has("resultMessage") ? customerJSON.get("resultMessage").getAsString()
              : "Invalid Data";

          // A rejection passes the server's own resultId and message to the handler; with no
          // resultMessage key the text shown is Invalid Data.
          new ErrorHandler().handleGenericResponse(context, response.body().get("resultId").getAsInt(), msg);

        }
      } else {

        // Error 401 Unauthorized
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

        // Read error body
        response.errorBody().string();
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The email sent with the request comes from Constant.customer, which must already be set when
   * start is called.
   */
  public void start(JSONObject jsonObject, int customerId, Context c) {

    // Create GSON
    Gson gson = TextHelper.createGson();

    // Define context
    context = c;
    receiverJson = jsonObject;

    // Create retrofit object
    MobileAPI service = TextHelper.createService(gson, new Retrofit.Builder()
        .baseUrl(Constant.BASE_URL)
        .client(Global.getClient()), MobileAPI.class);

    // Create a progress dialog
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading...");
    progressDialog.setTitle("Update receiver");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    progressDialog.setCancelable(false);

    // Call mobile service
    Call<JsonObject> customerCall = service.updateReceiver(customerId, jsonObject.toString(),Constant.SESSION_NUMBER, Constant.customer.getEmail());

    // Submit async request
    customerCall.enqueue(this);
  }

  /**
   * Copies the submitted fields onto the receiver held by the RemittanceInfo singleton, in place.
   * getString and getInt throw JSONException when a required key is missing, and setters that
   * already ran keep their values. bankCreditCardId, creditCardNumber and branch are optional.
   */
  public final void fillReceiver() throws JSONException {

    Receiver newReeiver = RemittanceInfo.getInstance().getReceiver();
    newReeiver.setFirst(receiverJson.getString("first"));
    newReeiver.setMid(receiverJson.getString("mid"));
    newReeiver.setLast(receiverJson.getString("last"));
    newReeiver.setNickname(receiverJson.getString("original"));
    newReeiver.setNationality(receiverJson.getInt("nationality"));
    newReeiver.setResidentContry(receiverJson.getInt("country"));
    newReeiver.setGender(receiverJson.getInt("gender"));
    // This second setNickname overwrites the value taken from the original key above, so the
    // nickname key decides the final value.
    newReeiver.setNickname(receiverJson.getString("nickname"));
    newReeiver.setAvatar(receiverJson.getInt("avatar"));
    newReeiver.setAddress(receiverJson.getString("address"));

    // Set mobile number
    newReeiver.setMobile(receiverJson.getString("mobile"));
    // The same mobile number is also stored on RemittanceInfo itself as the mobile operator
    // number.
    RemittanceInfo.getInstance().setMobileOperatorNumber(receiverJson.getString("mobile"));

    newReeiver.setRelationship(receiverJson.getString("relationship"));
    newReeiver.setBank(receiverJson.getInt("bank"));
    newReeiver.setCity(receiverJson.getInt("city"));
    newReeiver.setAccount(receiverJson.getString("account"));
    newReeiver.setRoute(receiverJson.getString("route"));
    newReeiver.setSort(receiverJson.getString("sort"));
    newReeiver.setSwift(receiverJson.getString("swift"));

    if (receiverJson.has("bankCreditCardId"))
    newReeiver.setBankCardId(receiverJson.getInt("bankCreditCardId"));

    if (receiverJson.has("creditCardNumber"))
    newReeiver.setBankCardNumber(receiverJson.getString("creditCardNumber"));

    // branch fills both the branch code and the branch with the same string.
    if (receiverJson.has("branch")) {
      newReeiver.setBranchCode(receiverJson.getString("branch"));
      newReeiver.setBranch(receiverJson.getString("branch"));
    }
  }

}
