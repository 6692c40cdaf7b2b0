/*
 * Sends a customer registration through MobileAPI.registerCustomer and handles the reply in the
 * same object, which serves as the Retrofit callback. start stores the context and progress dialog
 * in fields before it enqueues the call, because onResponse and onFailure read them later. When
 * the reply's resultId matches OPERATION_SUCCESSFULLY, the flow moves on to LetsStartActivity;
 * every other reply goes to the error handling with a message.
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
import com.selnenix.loyalty.LetsStartActivity;
import com.selnenix.services.MobileAPI;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Registers the customer with the details, device and identity images of the registration
 * screen. start may run on a worker thread; the replies arrive on the main thread.
 */
public class RegisterCustomerController implements Callback<JsonObject> {

    public Context context;
    public ProgressDialog progressDialog;
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Reached when the call gets no usable HTTP response, for example on a network error;
        // every such failure is reported with the ERROR_404 code.
        TextHelper.errorHandlerFor(progressDialog).handleGenericResponse(context, Constant.ERROR_ERROR_404);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The dialog is dismissed before the result is examined, so the spinner goes away on
        // success and on each error path of this method.
        progressDialog.dismiss();

        if (response.isSuccessful()) {
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                // The context must be an Activity, because the registration screen is finished so
                // that back does not return to it.
                context.startActivity(new Intent(context, LetsStartActivity.class));
                ((Activity)context).finish();
            } else {
                // The server's resultMessage is preferred; the fixed text is used only when that
                // key is missing.
                String errorMessage = response.body().has("resultMessage") ? response.body().get("resultMessage").getAsString(): "Registration failed, please check your details";
                ErrorHandler errorHandler = new ErrorHandler();
                TextHelper.handleResultError(response.body(), "resultId", errorHandler, context, errorMessage);
            }
        } else {
            ErrorHandler errorHandler = new ErrorHandler();
            // Any non-2xx status is shown with the ERROR_401 code, not only a 401.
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

    public void start(JSONObject customer, ProgressDialog progressDialog, JSONObject device, Context context, String identity, String identityExt, String identityBack, String identityBackExt, String selfie, String selfieExt) {
        Gson gson = TextHelper.createGson();
        // These are stored in fields for the callbacks. start does not show the dialog itself, and
        // the customer and device objects are sent as JSON strings.
        this.context = context;
        this.progressDialog = progressDialog;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI client1 = TextHelper.createService(gson, builder, MobileAPI.class);

        Call<JsonObject> call1 = client1.registerCustomer(customer.toString(), Constant.MOBILE_TYPE, device.toString(), identity, identityExt, identityBack, identityBackExt, selfie, selfieExt);
        call1.enqueue(this);
    }
}
