/*
 * Sends a confirmed transfer through MobileAPI.sendTransfer and, as its own Retrofit callback,
 * opens the next screen. start saves the context and the remittance price object, shows a blocking
 * spinner and enqueues the call. onResponse later reads the price's type to choose the payment
 * step. The rtc and orderId of the reply reach the next screens through static fields of
 * RemittanceSummary, FireWebView and TrustlyWebview, so those fields are set before startActivity.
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
import com.selnenix.loyalty.FireWebView;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.RemittanceSent;
import com.selnenix.loyalty.RemittanceSummary;
import com.selnenix.loyalty.TrustlyWebview;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Sends the confirmed transfer, then opens the payment step of its payment method: Fire or
 * Trustly page, or the sent screen (with the payment hint) for cash and bank transfer.
 */
public class SendTransfer implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * The priced remittance passed to start. Its "type" field selects the payment screen, and the
     * whole object is sent to the server as a JSON string.
     */
    public JsonObject remittancePrice;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonObject result = response.body().getAsJsonObject("resultJSON");
                // rtc must be present in resultJSON. url and orderId fall back to an empty string
                // when they are missing or JSON null.
                String rtc = result.get("rtc").getAsString();
                String url = result.has("url") && !result.get("url").isJsonNull() ? result.get("url").getAsString() : "";
                String orderId = result.has("orderId") && !result.get("orderId").isJsonNull() ? result.get("orderId").getAsString() : "";
                // For example, a type equal to PAYMENT_METHOD_TRUSTLY with a null url in the reply
                // gives TrustlyWebview an empty url.
                int type = remittancePrice.get("type").getAsInt();
                // These are set for every payment method, so the summary screen sees the reply's
                // values whichever screen opens next.
                RemittanceSummary.rtc = rtc;
                RemittanceSummary.orderId = orderId;
                Intent intent;
                if (type == Constant.PAYMENT_METHOD_FIRE) {
                    FireWebView.url = url;
                    FireWebView.rtc = rtc;
                    FireWebView.orderId = orderId;
                    intent = new Intent(context, FireWebView.class);
                } else if (type == Constant.PAYMENT_METHOD_TRUSTLY) {
                    TrustlyWebview.url = url;
                    TrustlyWebview.rtc = rtc;
                    TrustlyWebview.orderId = orderId;
                    intent = new Intent(context, TrustlyWebview.class);
                } else {
                    // Any other type, such as cash or bank transfer, goes straight to the sent
                    // screen, and the url is not used.
                    intent = new Intent(context, RemittanceSent.class);
                }
                // The context is cast to Activity for the slide animation. Unlike registration,
                // the current screen is not finished.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // The server's message is used when present; otherwise the fixed fallback text is
                // shown.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Transfer could not be sent, please try later";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Every non-2xx status is reported with the ERROR_401 code.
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

    public void start(Context context, JsonObject remittancePrice, int customerId, int receiverId, String sendReason, int bankId, int cityId, String branchId, String account, String swift, String sort, String route, String message, String thirdParty, String kycAnswers, String receivedAgentId, String branchExtraInfo) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.remittancePrice = remittancePrice;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        // The spinner is created here rather than passed in, and it is dismissed at the start of
        // onResponse.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Sending Transfer...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The spinner is not cancelable, so back cannot hide it while the transfer is in flight.
        progressDialog.setCancelable(false);

        // The session number and client type come from Constant, and the client type is sent as
        // its decimal string.
        Call<JsonObject> call1 = client1.sendTransfer(customerId, remittancePrice.toString(), receiverId, sendReason, bankId, cityId, branchId, account, swift, sort, route, message, thirdParty, Constant.SESSION_NUMBER, kycAnswers, receivedAgentId, String.valueOf(Constant.CLIENT_TYPE), branchExtraInfo);
        call1.enqueue(this);
    }
}
