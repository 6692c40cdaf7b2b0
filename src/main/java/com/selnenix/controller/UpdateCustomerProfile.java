/*
 * Sends an edited customer profile to the mobile service and, once the server accepts it, restarts
 * the app at the main screen. start stores the context, shows a blocking spinner and enqueues the
 * request with this object as the Retrofit callback, so the progressDialog and context fields it
 * sets must exist before either callback runs. A success resultId opens MainActivity and closes
 * the task below it; any other resultId, an HTTP error or a transport failure goes to the error
 * helpers.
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
import com.selnenix.loyalty.MainActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class UpdateCustomerProfile implements Callback<JsonObject> {

    // Define context
    public Context context;
    public ProgressDialog progressDialog;

    /**
     * The profile is sent as the string form of jsonObject plus the global session number; c must
     * be an Activity, because a successful reply casts it to one.
     */
    public void start(JSONObject jsonObject, Context c) {

        // Create GSON
        Gson gson = TextHelper.createGson();

        // Define context
        this.context = c;

        // Create retrofit object
        MobileAPI service = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);

        // Pop the progress bar
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Update profile");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Cancel is turned off so the user cannot close the spinner early; each callback dismisses
        // it itself.
        progressDialog.setCancelable(false);

        // Call mobile service
        Call<JsonObject> loginCall = service.updateCustomerProfile(jsonObject.toString(), Constant.SESSION_NUMBER);

        // Submit async request
        loginCall.enqueue(this);
    }


    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

        // Dismiss progress bar
        TextHelper.dismissAndCreateHandler(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        // Dismiss progress bar
        progressDialog.dismiss();

        // Check if response is successful
        if (response.isSuccessful()) {

            // Read response body
            JsonObject customerJSON = response.body();

            // Check for resultId
            long resultId = response.body().get("resultId").getAsInt();

            // resultId is read as an int and widened to long before this comparison.
            if (resultId == Constant.OPERATION_SUCCESSFULLY) {

                Intent it = new Intent(context, MainActivity.class);
                // finishAffinity after starting MainActivity closes this activity and those below
                // it in the task, so Back cannot return to the edit form.
                context.startActivity(it);
                ((Activity) context).finishAffinity();

            } else {

                // Define error message holder
                String msg = response.body().has("resultMessage") ? customerJSON.get("resultMessage").getAsString()
                        : "Invalid Data";

                // Inform user about the error
                TextHelper.handleResult(response.body(), "resultId", new ErrorHandler(), context, msg);

            }
        } else {

            // Inform user about generic error
            new ErrorHandler().handleGenericResponse(context, Constant.ERROR_ERROR_401);

            // Read error body
            try {
                // The error body is read and discarded; an IOException from reading it is
                // swallowed.
                response.errorBody().string();
            } catch (IOException e) {
            }

        }

    }

}
