/*
 * start stores the calling screen and its kind, shows a spinner that cannot be cancelled, and
 * enqueues the fee request with the transfer's groups, countries, currencies, amounts, network and
 * service details. onResponse closes the spinner and on success hands the resultJSON array to the
 * caller's setFeesResult. Known result codes get fixed dialogs, and the others go to the shared
 * error handling. callerActivity decides which activity type context is cast to, so the two must
 * agree.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.CalcFeesActivity;
import com.selnenix.loyalty.SendRemittanceActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Prices of a transfer, one per payment method, for the fee calculator or the send screen.
 */
public class PaymentsFees implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Compared with Constant.ACTIVITY_CALC_FEES; any other value means the send screen.
     */
    public int callerActivity;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Every network failure is reported as ERROR_ERROR_404, whatever the cause.
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Closed before any branch, including the error dialogs.
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // A context of the wrong activity type throws ClassCastException here;
                // CalcFeesActivity and SendRemittanceActivity both receive the same resultJSON
                // array.
                if (callerActivity == Constant.ACTIVITY_CALC_FEES) {
                    ((CalcFeesActivity)context).setFeesResult(response.body().getAsJsonArray("resultJSON"));
                } else {
                    ((SendRemittanceActivity)context).setFeesResult(response.body().getAsJsonArray("resultJSON"));
                }
            } else  if (response.body().get("resultId").getAsInt() == 9011) {
                // resultId is read from the body again for each comparison; codes 9011, 9012, 9999
                // and 9286 get fixed dialogs and are not passed to the error handler.
                Constant.showDialog(context, "Error", "Exceed country send limit", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9012) {
                Constant.showDialog(context, "Error", "Exceed country receive limit", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9999) {
                Constant.showDialog(context, "Error", "System failure please contact shift", "OK" );
            } else  if (response.body().get("resultId").getAsInt() == 9286) {
                Constant.showDialog(context, "Error", "Invalid promo code", "OK" );
            } else {
                // For any other code, the server's resultMessage if present, or else a fixed text,
                // goes to TextHelper.handleResponseCode.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Pricing not available for this transaction";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResponseCode(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status is reported as ERROR_ERROR_401, and the error body is then
            // drained.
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
     * context and callerActivity are stored before the request so the callbacks can use them, and
     * the amounts and ids are passed on unchanged.
     */
    public void start(String receivingAgentId, int receiveGroupId, int receiveCountryId, int receiveCurrencyId, int sendGroupId, int sendCountryId, int sendCurrencyId, double sendAmount, double receiveAmount, String networkCode, String networkLocationCode, String serviceType, int adsBankId, String discount, String serviceProviderId, String cardNumber, Context context, int callerActivity) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.callerActivity = callerActivity;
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

        // Without a logged-in customer, the request carries id 0 and an empty email, together with
        // Constant.SESSION_NUMBER.
        call1 = client1.paymentsFees((Constant.customer!=null ? Constant.customer.getId(): 0), receivingAgentId, receiveGroupId, receiveCountryId, receiveCurrencyId, sendGroupId, sendCountryId, sendCurrencyId, sendAmount, receiveAmount, networkCode, networkLocationCode, serviceType, adsBankId, discount, cardNumber, serviceProviderId, Constant.SESSION_NUMBER, (Constant.customer!=null ? Constant.customer.getEmail(): ""));
        call1.enqueue(this);
        }
    }
