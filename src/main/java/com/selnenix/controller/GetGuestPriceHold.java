/*
 * Fetches the held price quote for the current session and turns it into a single Remittance row
 * that it hands to MainActivity. start stores the context, builds a MobileAPI service on the
 * shared HTTP client and enqueues the request, keyed by Constant.customer's email and
 * Constant.SESSION_NUMBER. Retrofit then calls onResponse or onFailure. On a successful result the
 * "price" object inside resultJSON is copied into the Remittance field by field. Other result ids,
 * HTTP errors and transport failures are passed to ErrorHandler. The context passed to start must
 * be a MainActivity, because the success path casts it.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.entity.Remittance;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetGuestPriceHold implements Callback<JsonObject> {

    /**
     * start sets this and the callbacks read it later, so start must run before any callback. It
     * is both the cast target for delivering the list and the context for error dialogs.
     */
    public Context context;

    public void start(Context context){
        Gson gson = TextHelper.createGson();
        this.context = context;
        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        JSONObject priceObject= new JSONObject();
        // Constant.customer must be set before start is called, since its email is read here.
        Call<JsonObject> call= source.getGuestPriceHold(Constant.customer.getEmail(),
                Constant.SESSION_NUMBER);
        // enqueue returns at once; the reply arrives later through onResponse or onFailure on this
        // object.
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // isSuccessful is true only for HTTP 2xx. Any other status takes the else branch at the
        // bottom, whatever the body contains.
        if(response.isSuccessful()){
            JsonObject json = response.body();
            ArrayList<Remittance> sendList = new ArrayList<>();
            // The body must contain resultId. If it is missing, get returns null and the getAsInt
            // call throws inside the callback.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonElement receiverArray = response.body().get("resultJSON");
                // If resultJSON is absent, no row is added, but fillPriceHold still runs, so
                // MainActivity receives an empty list.
                if (receiverArray != null) {
                    // resultJSON must hold a "price" object. serviceType, receiveCountry,
                    // receiveCurrency, receiveAmount, sendAmount, sendCountry, sendCurrency,
                    // charges and taxAmount are required below; any of them missing throws.
                    // receiverId and adsBankId default to 0. name, bankName and agentId default to
                    // placeholder strings.
                    JsonObject priceObject = receiverArray.getAsJsonObject().get("price").getAsJsonObject();
                    Remittance trans = new Remittance();
                    trans.setRemJson(priceObject.getAsJsonObject());
                    trans.setServiceType(priceObject.getAsJsonObject().get("serviceType").getAsString());
                    trans.setReceiveCountryId(priceObject.getAsJsonObject().get("receiveCountry").getAsInt());
                    // A held quote carries no send date here, so the "--" placeholder is stored.
                    trans.setSendDate("--");
                    trans.setReceiveCurrencyId(priceObject.getAsJsonObject().get("receiveCurrency").getAsInt());
                    trans.setPayout(priceObject.getAsJsonObject().get("receiveAmount").getAsDouble());
                    // sendAmount is written both to recording here and into the total paid below.
                    trans.setRecording(priceObject.getAsJsonObject().get("sendAmount").getAsDouble());
                    trans.setSendCountryId(priceObject.getAsJsonObject().get("sendCountry").getAsInt());
                    trans.setReceiverId(priceObject.getAsJsonObject().has("receiverId")?
                            priceObject.getAsJsonObject().get("receiverId").getAsInt():0);
                    trans.setBankId(priceObject.getAsJsonObject().has("adsBankId")?
                            priceObject.getAsJsonObject().get("adsBankId").getAsInt():0);
                    trans.setSendCurrencyId(priceObject.getAsJsonObject().get("sendCurrency").getAsInt());
                    // The total is the sum of three required numbers. For example, sendAmount 100,
                    // charges 5 and taxAmount 0.75 give a total paid of 105.75.
                    trans.setTotalPaid(priceObject.getAsJsonObject().get("sendAmount").getAsDouble()
                                        + priceObject.getAsJsonObject().get("charges").getAsDouble()
                                        + priceObject.getAsJsonObject().get("taxAmount").getAsDouble());
                    trans.setPaymentReference("");
                    if (priceObject.getAsJsonObject().has("name")) {
                        trans.setPaymentMethod(priceObject.getAsJsonObject().get("name").getAsString());
                    }else{
                        trans.setPaymentMethod("---");
                    }
                    if (priceObject.getAsJsonObject().has("bankName")){
                        trans.setBankName(priceObject.getAsJsonObject().get("bankName").getAsString());
                    }else{
                        trans.setBankName("");
                    }
                    if (priceObject.getAsJsonObject().has("agentId")) {
                        trans.setAgentId(priceObject.getAsJsonObject().get("agentId").getAsString());
                    }else{
                        trans.setAgentId("");
                    }
                    trans.setReceiveBranch("");
                    trans.setAccount("");
                    trans.setSwift("");
                    trans.setSort("");
                    trans.setRoute("");
                    // Both values are fixed for every row built here and do not depend on the
                    // response.
                    trans.setNeedShiftAuthenticate(1002);
                    trans.setStatus(7999);

                    sendList.add(trans);
                }
                ((MainActivity) this.context).fillPriceHold(sendList);
            }else {
                // "Invalid Data" is the fallback message used when the body has no resultMessage.
                String message = "Invalid Data";
                if (response.body().has("resultMessage")) {
                    message = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, message);
            }
        }else{
            // Every non-2xx status is reported with the same ERROR_ERROR_401 code, whatever the
            // actual HTTP code is.
            new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
            try {
                // Reads the error body. An IOException during the read is caught, so the callback
                // still returns normally.
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Retrofit calls this when no HTTP response was obtained or the response could not be
        // processed; it is reported with ERROR_ERROR_404.
        new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
