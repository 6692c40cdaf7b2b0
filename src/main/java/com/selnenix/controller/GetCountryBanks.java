/*
 * Fetches the banks of a country and delivers the parsed Bank list to an OnBankFill listener
 * passed to start, rather than casting the context to a particular screen. start stores the
 * context and listener, shows a non-cancelable spinner and enqueues the call with this object as
 * the callback. onResponse dismisses the spinner and parses every entry; onFailure reports
 * ERROR_ERROR_404 through TextHelper's handler. The listener is called only when resultId signals
 * success.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.OnBankFill;
import com.selnenix.entity.Bank;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetCountryBanks implements Callback<JsonObject> {

    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Set by start; it receives the list only when resultId signals success.
     */
    public OnBankFill bankFillListener;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // The spinner is closed before the response is examined, so it closes on every outcome.
        progressDialog.dismiss();

        if (response.isSuccessful())
        {
            final JsonObject result = response.body();
            ArrayList<Bank> bankArrayList = new ArrayList<>();
            int resultId = response.body().get("resultId").getAsInt();
            if (resultId == Constant.OPERATION_SUCCESSFULLY)
            {

                // Unlike GetBanksById, there is no null check here, so resultJSON must be present
                // and hold an array.
                JsonArray banksElement = response.body().get("resultJSON").getAsJsonArray();

                for (int i = 0; i < banksElement.size(); i++)
                {
                    Bank bank = new Bank();
                    // id, name, the five REQ flags, accLen, code and network are required in each
                    // entry.
                    bank.setId(banksElement.get(i).getAsJsonObject().get("id").getAsInt());
                    bank.setName(banksElement.get(i).getAsJsonObject().get("name").getAsString());
                    bank.setBranchReq(banksElement.get(i).getAsJsonObject().get("branchREQ").getAsInt());
                    bank.setIbanReq(banksElement.get(i).getAsJsonObject().get("ibanREQ").getAsInt());
                    bank.setSwiftReq(banksElement.get(i).getAsJsonObject().get("swiftREQ").getAsInt());
                    bank.setSortReq(banksElement.get(i).getAsJsonObject().get("sortREQ").getAsInt());
                    bank.setRouteReq(banksElement.get(i).getAsJsonObject().get("routeREQ").getAsInt());
                    bank.setAccLen(banksElement.get(i).getAsJsonObject().get("accLen").getAsInt());
                    bank.setCode(banksElement.get(i).getAsJsonObject().get("code").getAsString());
                    bank.setNetwork(banksElement.get(i).getAsJsonObject().get("network").getAsString());
                    // The branch-code, regex, branch-name, agent and payment-mode values are set
                    // only when present; otherwise the Bank keeps its defaults.
                    if(banksElement.get(i).getAsJsonObject().has("fixBranchCodeREQ"))
                        bank.setBranchCodeReq(banksElement.get(i).getAsJsonObject().get("fixBranchCodeREQ").getAsInt());
                    if(TextHelper.hasField(banksElement,i,"fixBranchRegValue"))
                        bank.setBranchCodeRegEx(banksElement.get(i).getAsJsonObject().get("fixBranchRegValue").getAsString());
                    if(TextHelper.hasField(banksElement,i,"fixBranchName"))
                        bank.setLblBranchName(banksElement.get(i).getAsJsonObject().get("fixBranchName").getAsString());
                    if(TextHelper.hasField(banksElement,i,"agent"))
                        bank.setAgent(banksElement.get(i).getAsJsonObject().get("agent").getAsString());

                    if(TextHelper.hasField(banksElement,i,"creditPaymentMode"))
                        bank.setCreditPaymentMode(banksElement.get(i).getAsJsonObject().get("creditPaymentMode").getAsString());

                    bankArrayList.add(bank);
                }
                // An empty array still reaches the listener, as an empty list.
                bankFillListener.onBankFill(bankArrayList);
            }else{
                // Fallback message, used when the body has no resultMessage.
                String resultMessage = "Invalid Data";
                if(response.body().has("resultMessage"))
                    resultMessage = response.body().get("resultMessage").getAsString();
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, resultMessage);
            }
        }
        else
        {
            // read the error body; its content is not used
            try { response.errorBody().string();}catch (IOException e) {}
            // The error body is read first, then every non-2xx status is reported as
            // ERROR_ERROR_401.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        // The dialog is passed to TextHelper.getErrorHandler and is not dismissed directly here;
        // the returned handler reports ERROR_ERROR_404.
        TextHelper.getErrorHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    public void start(Context context, int countryId, int sourceCountryId, int activityType, String bankName, int bankId, OnBankFill bankFillListener)
    {
        MobileAPI apiService;
        Gson gson = TextHelper.createGson();
        // Both fields must be set before the call is enqueued, because the callbacks read them.
        this.context = context;
        this.bankFillListener = bankFillListener;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        new GlobalSharedPreference(context);

        apiService = retrofit.create(MobileAPI.class);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Banks Information...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Set after show; only the callbacks close the spinner.
        progressDialog.setCancelable(false);

        // The request sends countryId, sourceCountryId, bankName and bankId.
        Call<JsonObject> call = apiService.getCountryBanks(countryId, sourceCountryId, bankName, bankId);
        call.enqueue(this);

    }

}
