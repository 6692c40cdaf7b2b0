/*
 * Loads a customer's inbox messages for a country and hands them to InboxListActivity. start
 * records the context and activityType, then enqueues getCustomerInbox with the session number.
 * onResponse turns each element of the resultJSON array into an Inbox and delivers the list only
 * when activityType equals Constant.ACTIVITY_INBOX. Error results, HTTP errors and transport
 * failures go through ErrorHandler using the stored context.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.entity.Inbox;
import com.selnenix.loyalty.InboxListActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

public class GetInbox implements Callback<JsonObject> {
    public Context context;
    /**
     * This selects who receives the result. For any value other than ACTIVITY_INBOX, the list is
     * still parsed but nobody receives it.
     */
    public int activityType;

    public void start(Context context, int customerId, int countryId, int activityType){
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.activityType = activityType;
        MobileAPI source = TextHelper.createService(gson, new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient()), MobileAPI.class);
        Call<JsonObject> call;
        call= source.getCustomerInbox(customerId, countryId,Constant.SESSION_NUMBER);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            JsonObject json = response.body();
            ArrayList<Inbox> inboxList = new ArrayList<>();
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {

                // resultJSON must be an array. Each element must be an object with id, subject,
                // body and createDate, or the matching getAs call throws. An empty array produces
                // an empty list, which is still delivered.
                JsonArray dataList = response.body().get("resultJSON").getAsJsonArray();
                for (int i = 0; i < dataList.size(); i++) {
                    Inbox inbox = new Inbox();
                    inbox.setInboxId(dataList.get(i).getAsJsonObject().get("id").getAsInt());
                    inbox.setSubject(dataList.get(i).getAsJsonObject().get("subject").getAsString());
                    inbox.setBody(dataList.get(i).getAsJsonObject().get("body").getAsString());
                    inbox.setSendDate(dataList.get(i).getAsJsonObject().get("createDate").getAsString());
                    // "read" is optional. For example, an element {"id":3,...} with no read key
                    // gets status Constant.STATUS_INACTIVE.
                    if (dataList.get(i).getAsJsonObject().has("read")) {
                        inbox.setStatus(dataList.get(i).getAsJsonObject().get("read").getAsInt());
                    }else{
                        inbox.setStatus(Constant.STATUS_INACTIVE);
                    }

                    inboxList.add(inbox);
                }
                // This cast requires the context passed to start to be an InboxListActivity.
                if(activityType == Constant.ACTIVITY_INBOX){
                    ((InboxListActivity) this.context).setInbox(inboxList);
                }
            }else {
                String message = "Invalid Data";
                if (response.body().has("resultMessage")) {
                    message = response.body().get("resultMessage").getAsString();
                }
                TextHelper.handleResultError(response.body(), "resultId", new ErrorHandler(), context, message);
            }
        }else{
            // Any non-2xx status is reported as ERROR_ERROR_401, regardless of the real code.
            new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
            try {
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A transport failure is reported as ERROR_ERROR_404 using the context stored by start.
        new ErrorHandler().handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
