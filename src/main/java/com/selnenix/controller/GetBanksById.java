/*
 * Fetches the banks of a country from the server, turns each JSON entry into a Bank, and hands the
 * list to the screen selected by activityType. start stores the context and activityType in public
 * fields, shows a non-cancelable spinner, builds a Retrofit client and enqueues the call with this
 * object as its own callback. onResponse or onFailure then closes the spinner, and errors are
 * reported through ErrorHandler. start must run before either callback, and the context must be
 * the activity class that matches activityType, because the delivery step casts it.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.Bank;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.SendRemittanceActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetBanksById implements Callback<JsonObject>
{

    /**
     * Created in start and dismissed first thing in both callbacks; it is still null until start
     * has run.
     */
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Compared with ACTIVITY_SEND, ACTIVITY_RECEIVER_PROFILE and ACTIVITY_CONFIRM_REMITTANCE; with
     * any other value the parsed list is built but handed to no one.
     */
    public int activityType;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // Dismissed before any branch, so the spinner closes on success, on a server-side error
        // and on an HTTP error alike.
        progressDialog.dismiss();
        if (response.isSuccessful())
        {
            final JsonObject result = response.body();
            ArrayList<Bank> bankArrayList = new ArrayList<Bank>();
            // resultId is read without a presence check, so a body that lacks it throws here
            // instead of reaching the error branch.
            int resultId = response.body().get("resultId").getAsInt();
            if (resultId == Constant.OPERATION_SUCCESSFULLY)
            {
                // When resultJSON is absent the list stays empty, and that empty list is still
                // delivered below.
                JsonElement bankElement = response.body().get("resultJSON");
                if (bankElement != null)
                {
                    final JsonArray persons = bankElement.getAsJsonArray();
                    for (int i = 0; i < persons.size(); i++)
                    {
                        Bank bank = new Bank();
                        // The fields id, name, branchREQ, ibanREQ, swiftREQ, sortREQ, routeREQ,
                        // accLen, code and network are read unconditionally, so every entry must
                        // carry all of them.
                        bank.setId(persons.get(i).getAsJsonObject().get("id").getAsInt());
                        bank.setName(persons.get(i).getAsJsonObject().get("name").getAsString());
                        bank.setBranchReq(persons.get(i).getAsJsonObject().get("branchREQ").getAsInt());
                        bank.setIbanReq(persons.get(i).getAsJsonObject().get("ibanREQ").getAsInt());
                        bank.setSwiftReq(persons.get(i).getAsJsonObject().get("swiftREQ").getAsInt());
                        bank.setSortReq(persons.get(i).getAsJsonObject().get("sortREQ").getAsInt());
                        bank.setRouteReq(persons.get(i).getAsJsonObject().get("routeREQ").getAsInt());
                        bank.setAccLen(persons.get(i).getAsJsonObject().get("accLen").getAsInt());
                        bank.setCode(persons.get(i).getAsJsonObject().get("code").getAsString());
                        bank.setNetwork(persons.get(i).getAsJsonObject().get("network").getAsString());
                        // The remaining fields are optional: each setter runs only when its key is
                        // found, otherwise the Bank keeps its default for that field.
                        if(persons.get(i).getAsJsonObject().has("fixBranchCodeREQ"))
                            bank.setBranchCodeReq(persons.get(i).getAsJsonObject().get("fixBranchCodeREQ").getAsInt());
                        if(TextHelper.hasField(persons,i,"fixBranchRegValue"))
                            bank.setBranchCodeRegEx(persons.get(i).getAsJsonObject().get("fixBranchRegValue").getAsString());
                        if(TextHelper.hasField(persons,i,"fixBranchName"))
                            bank.setLblBranchName(persons.get(i).getAsJsonObject().get("fixBranchName").getAsString());
                        if(TextHelper.hasField(persons,i,"agent"))
                            bank.setAgent(persons.get(i).getAsJsonObject().get("agent").getAsString());

                        if(TextHelper.hasField(persons,i,"creditPaymentMode"))
                            bank.setCreditPaymentMode(persons.get(i).getAsJsonObject().get("creditPaymentMode").getAsString());
                        bankArrayList.add(bank);
                    }

                }
                // The send and receiver-profile screens get the parsed list, while
                // confirm-remittance gets the raw response body through CallBack, tagged with the
                // same constant as its request code.
                if(activityType == Constant.ACTIVITY_SEND)
                    ((SendRemittanceActivity) context).fillBanksById(bankArrayList);
                else if(activityType == Constant.ACTIVITY_RECEIVER_PROFILE)
                    ((ReceiverProfileActivity) context).fillBanksById(bankArrayList);
                else if(activityType == Constant.ACTIVITY_CONFIRM_REMITTANCE)
                    ((CallBack) context).onResultSuccess(response.body(), Constant.ACTIVITY_CONFIRM_REMITTANCE);
            }
            else
            {
                // Fallback text, used when the server gives no resultMessage.
                String resultMessage = "Invalid Data";
                if (response.body().has("resultMessage"))
                    resultMessage = response.body().get("resultMessage").getAsString();
                ErrorHandler errorHandler = new ErrorHandler();
                // The whole body and the name of its result key go to TextHelper along with the
                // message, so the reaction to each resultId is decided there.
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, resultMessage);
            }
        }
        else
        {
            // Every non-2xx status is reported with ERROR_ERROR_401, whatever the actual HTTP code
            // was.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            // read the error body; its content is not used
            try
            {
                response.errorBody().string();
            }
            catch (IOException e)
            {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        // Reached on transport or conversion failure; after the spinner is closed, the failure is
        // reported with ERROR_ERROR_404.
        progressDialog.dismiss();
        t.printStackTrace();
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    /**
     * activityType decides which screen gets the result.
     */
    public void start(Context context, int countryId, int sourceCountryId, int activityType, String bankName, int bankId)
    {
        MobileAPI apiService;
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.activityType = activityType;

        // Each start builds a fresh Retrofit instance on the shared Global client, with a Gson
        // converter from TextHelper.createGson.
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
        // Made non-cancelable, so the back key cannot close the spinner; only the callbacks
        // dismiss it.
        progressDialog.show();
        progressDialog.setCancelable(false);

        // This is the same endpoint and the same arguments GetCountryBanks uses; the two classes
        // differ only in where the result goes.
        Call<JsonObject> call = apiService.getCountryBanks(countryId, sourceCountryId, bankName, bankId);
        call.enqueue(this);

    }
}
