/*
 * Requests a price quote for a remittance and delivers it to one of two screens. start records the
 * caller id and the send and receive country ids, shows a dialog and enqueues calculatePrice. When
 * no customer is logged in, it sends customer id 0 and an empty email. On a successful resultId,
 * the resultJSON object goes to CalcFeesActivity when callerActivity equals ACTIVITY_CALC_FEES.
 * Otherwise the quote is stored in RemittanceInfo and ConfirmRemittanceActivityOne is opened. Some
 * result ids map to fixed error dialogs, and the rest go to TextHelper.handleResponseCode.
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
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.CalcFeesActivity;
import com.selnenix.loyalty.ConfirmRemittanceActivityOne;
import com.selnenix.loyalty.R;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class CalcFees implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Set by start and compared with Constant.ACTIVITY_CALC_FEES to choose where the quote goes.
     */
    public int callerActivity;
    /**
     * The country ids are kept from start because onResponse copies them into RemittanceInfo
     * together with the quote.
     */
    public int receiveCountryId;
    public int sendCountryId;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            JsonObject fees = response.body();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // When this matches, context must be a CalcFeesActivity, and only the resultJSON
                // object is handed over.
                if (callerActivity == Constant.ACTIVITY_CALC_FEES) {
                    ((CalcFeesActivity)context).setFeesResult(response.body().getAsJsonObject("resultJSON"));
                } else {
                    // The quote and both country ids are written to the shared RemittanceInfo
                    // instance before the confirm screen is launched.
                    RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
                    remittanceInfo.setJsonRemittancePrice(response.body().getAsJsonObject("resultJSON"));
                    remittanceInfo.setSendCountryId(sendCountryId);
                    remittanceInfo.setReceiveCountryId(receiveCountryId);
                    Intent myIntent = new Intent(context, ConfirmRemittanceActivityOne.class);
                    context.startActivity(myIntent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else  if (response.body().get("resultId").getAsInt() == 9011) {
                // Result ids 9011, 9012, 9999 and 9286 each show a fixed message. They are tested
                // before the final else, so these codes never reach TextHelper.handleResponseCode.
                Constant.showDialog(context, "Error", "Exceed country send limit", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9012) {
                Constant.showDialog(context, "Error", "Exceed country receive limit", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9999) {
                Constant.showDialog(context, "Error", "System failure please contact shift", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9286) {
                Constant.showDialog(context, "Error", "Invalid promo code", "OK" );
            } else {
                // The server's resultMessage is preferred. "Pricing not available for this
                // transaction" is used only when the body has none.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Pricing not available for this transaction";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResponseCode(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status gets the generic 401 message, whatever the actual code.
            errorHandler.handleGenericResponse(context, Constant.ERROR_ERROR_401);
            ResponseBody error = null;
            try {
                error = response.errorBody();
                error.string();
            } catch (IOException e) {
                // the error body is only drained, read failures are ignored
            }
        }
    }



    /**
     * Both promotionCode and promoCode are passed through unchanged as separate arguments.
     * callerActivity decides which screen receives the result.
     */
    public void start(String promotionCode, int paymentMethodId, int countryReceiveId, int bankId, int branchId, int countrySendId, int cityId, double sendAmount, double receiveAmount, String sendCurrency, String receiveCurrency, String promoCode, int receiverId, String beneficiaryName, String identification, Context context, int callerActivity) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.callerActivity = callerActivity;
        this.receiveCountryId = countryReceiveId;
        this.sendCountryId = countrySendId;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Rates and Fees...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> call1 = null;

        // The null checks let a guest get a quote: with no customer, id 0 and an empty email are
        // sent.
        call1 = client1.calculatePrice((Constant.customer!=null ? Constant.customer.getId(): 0),promotionCode, paymentMethodId, countryReceiveId,bankId,  branchId, countrySendId, cityId, sendAmount, receiveAmount, sendCurrency, receiveCurrency, promoCode, receiverId, beneficiaryName, identification, Constant.SESSION_NUMBER, (Constant.customer!=null ? Constant.customer.getEmail(): ""));
        call1.enqueue(this);
        }
    }
