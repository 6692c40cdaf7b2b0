/*
 * Deletes one inbox notification with the current session number. Once the server confirms with
 * resultId equal to Constant.OPERATION_SUCCESSFULLY, it closes the confirm dialog it was given and
 * makes the inbox activity reload its list. start keeps the context and dialog only so the
 * asynchronous callback can reach them. No spinner is shown, and no message is raised when the
 * delete does not succeed.
 */
package com.selnenix.controller;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.loyalty.InboxListActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeleteInbox implements Callback<JsonObject> {
    public Context context;
    /**
     * May be null; in that case the dismiss step is skipped and only the list reload runs on
     * success.
     */
    public Dialog dialog;

    public void start(int customerId, int inboxId, Context context, Dialog deleteDialog){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.context = context;
        this.dialog = deleteDialog;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        MobileAPI api = retrofit.create(MobileAPI.class);


        Call<JsonObject> inboxCall = api.deleteCustomerNotification(customerId, inboxId, Constant.SESSION_NUMBER);
        inboxCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()){ // Http Status code in the range 200-299
            JsonObject transactionObjects = response.body();

            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // The dialog is closed before the reload. The context must be an
                // InboxListActivity, because it is cast to one to call fillInbox.
                if (dialog != null)
                    dialog.dismiss();

                ((InboxListActivity)context).fillInbox();
            }
        }else{
            try {
                String errorResponse = response.errorBody().string();

            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
