/*
 * Deletes one remittance of a customer on the server while a blocking spinner is shown, then
 * reports the outcome in a dialog. start stores the context and source screen, builds a lenient
 * Gson Retrofit client on Constant.BASE_URL and enqueues the delete with Constant.SESSION_NUMBER.
 * Retrofit then calls onResponse or onFailure on this same object, and those methods read the
 * stored fields. After a confirmed delete, the screen named by sourceScreen is told to reload its
 * transactions.
 */
package com.selnenix.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.TransactionsHistoryActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeleteCustomerRemittance implements Callback<JsonObject> {
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Selects which activity's refreshTrans runs after a successful delete. Any value other than
     * Constant.ACTIVITY_MAIN or Constant.ACTIVITY_TRANSACTIONS shows the success dialog but
     * refreshes nothing.
     */
    public int sourceScreen;

    public void start(int customerId, int remittanceId, Context context, int sourceScreen){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        this.sourceScreen = sourceScreen;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        MobileAPI api = retrofit.create(MobileAPI.class);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        Call<JsonObject> deleteCall = api.deleteCustomerRemittance(customerId, remittanceId, Constant.SESSION_NUMBER);
        deleteCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            progressDialog.dismiss();
            JsonObject transactionObjects = response.body();

            // A 2xx status only means the server answered; the body's resultId decides whether the
            // delete happened. The body must carry resultId, because getAsInt is called on it
            // directly.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                Constant.showDialog(context, "Success", "Remittance Deleted", "OK");
                // The context is cast to the activity that sourceScreen names, so the caller must
                // pass that same activity or the cast throws a ClassCastException.
                if (sourceScreen == Constant.ACTIVITY_MAIN)
                    ((MainActivity) context).refreshTrans();
                else if (sourceScreen == Constant.ACTIVITY_TRANSACTIONS)
                    ((TransactionsHistoryActivity) context).refreshTrans();

            }
            else{
                // This fallback text is shown only when the body has no resultMessage; otherwise
                // the server's own message goes to the handler with its resultId.
                String errorMsg = "Please try later";
                if (response.body().has("resultMessage"))
                    errorMsg = response.body().get("resultMessage").getAsString();

                new ErrorHandler().handleGenericResponse(context, response.body().get("resultId").getAsInt(), errorMsg);
            }
        }else{
            progressDialog.dismiss();
            // Every non-2xx status, whatever its actual code, is reported to the user as
            // ERROR_ERROR_401.
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Transport failures such as a missing connection arrive here instead of in onResponse, so
        // the spinner has to be dismissed on this path too before ERROR_ERROR_404 is shown.
        progressDialog.dismiss();
        t.printStackTrace();
        new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }
}
