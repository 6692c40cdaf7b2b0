/*
 * Downloads a customer's remittance history and turns the first maxCount entries into Remittance
 * objects for the requesting screen. For the receivers screen it instead passes the set of
 * distinct receiver ids found in the history. While parsing, it counts into the shared
 * Constant.countRemittances the entries whose status is REMITTANCE_STATUS_SUSPENDED and whose
 * needShiftAuthenticate is STATUS_ACTIVE, a counter that start resets to zero. start saves the
 * context, caller code and cap before enqueuing, and the callbacks read them back, so an instance
 * serves one request at a time. Failures and error results go to ErrorHandler and TextHelper.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.Remittance;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.ReceiversListActivity;
import com.selnenix.loyalty.TransactionsHistoryActivity;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.TextHelper;

public class GetCustomerTransactions implements Callback<JsonObject> {

    public int callerActivity;
    public Context context;
    /**
     * Caller codes for the main and history screens. onResponse tests them before
     * Constant.ACTIVITY_RECEIVERS and casts context to the matching activity.
     */
    public static int FROM_MAIN_ACTIVITY = 0, FROM_TRANSACTIONS_ACTIVITY = 1;
    /**
     * Upper bound on kept remittances. A value of zero or less keeps none and skips field parsing
     * for every entry, while status and the suspended count are still processed.
     */
    public int maxCount;

    public GetCustomerTransactions() {
    }

    public void start(Context context, int customerId, int callerActivity, int maxCount) {
        Gson gson = TextHelper.createGson();
        this.callerActivity = callerActivity;
        this.context = context;
        this.maxCount = maxCount;
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        GlobalSharedPreference pref = new GlobalSharedPreference(this.context);
        // Reset before the request so the counter reflects only this reply. It stays zero if the
        // call fails or the result is an error.
        Constant.countRemittances = 0;
        MobileAPI mobileAPI = retrofit.create(MobileAPI.class);
        // The third argument is fixed at 100 whatever maxCount is. maxCount only caps how many of
        // the returned entries are kept.
        Call<JsonObject> call = mobileAPI.getCustomerTransactions(customerId, Constant.SESSION_NUMBER, 100);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        Remittance tempRem;
        if (response.isSuccessful()) {

            JsonObject data = response.body();
            // Used only for the receivers screen. Each key maps to itself, so the map acts as a
            // set of distinct receiver ids.
            HashMap<Integer, Integer> allReceivers = new HashMap<Integer, Integer>();
            ArrayList<Remittance> myRemittances = new ArrayList<Remittance>();

            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                JsonElement jsonElArray = response.body().get("resultJSON");
                // Without resultJSON both collections stay empty, and the caller is still notified
                // with them.
                if (jsonElArray != null) {
                    JsonArray jsonArray = jsonElArray.getAsJsonArray();
                    for (int k = 0; k < jsonArray.size(); k++) {
                        tempRem = new Remittance();

                        JsonObject remitJson = jsonArray.get(k).getAsJsonObject();
                        // The raw JSON object is attached to every entry, including those past the
                        // cap that get no other fields.
                        tempRem.setRemJson(remitJson);

                        // The size is checked before the add below, so entries are kept while the
                        // list holds fewer than maxCount. With maxCount 5, up to five are kept.
                        // Entries past the cap skip field parsing but still count toward the
                        // suspended total.
                        if (myRemittances.size() < maxCount) {
                            // These fields are read without presence checks, so an entry lacking
                            // any of them throws and aborts the parse of all later entries. The
                            // receiver id comes from the reciverId key and the network code from
                            // netowrkCode.
                            tempRem.setServiceType(jsonArray.get(k).getAsJsonObject().get("serviceType").getAsString());
                            tempRem.setReceiveCountryId(jsonArray.get(k).getAsJsonObject().get("receiveCountryId").getAsInt());
                            tempRem.setSendDate(jsonArray.get(k).getAsJsonObject().get("sendDate").getAsString());
                            tempRem.setReceiveCurrencyId(jsonArray.get(k).getAsJsonObject().get("receiveCurrencyId").getAsInt());
                            tempRem.setPayout(jsonArray.get(k).getAsJsonObject().get("payout").getAsDouble());
                            tempRem.setRecording(jsonArray.get(k).getAsJsonObject().get("recording").getAsDouble());
                            tempRem.setDiscount(jsonArray.get(k).getAsJsonObject().get("marketingExpenses").getAsDouble());
                            tempRem.setCityId(jsonArray.get(k).getAsJsonObject().get("cityId").getAsInt());
                            tempRem.setReceiveGroupId(jsonArray.get(k).getAsJsonObject().get("receiveGroupId").getAsInt());
                            tempRem.setSendCountryId(jsonArray.get(k).getAsJsonObject().get("sendCountryId").getAsInt());
                            tempRem.setReceiverId(jsonArray.get(k).getAsJsonObject().get("reciverId").getAsInt());
                            tempRem.setBankId(jsonArray.get(k).getAsJsonObject().get("bankId").getAsInt());
                            tempRem.setSendReason(jsonArray.get(k).getAsJsonObject().get("sendReason").getAsString());

                            tempRem.setSendCurrencyId(jsonArray.get(k).getAsJsonObject().get("sendCurrencyId").getAsInt());
                            tempRem.setSendGroupId(jsonArray.get(k).getAsJsonObject().get("sendGroupId").getAsInt());
                            tempRem.setNetowrkCode(jsonArray.get(k).getAsJsonObject().get("netowrkCode").getAsString());
                            // Total paid adds the recording amount, net charges and tax, then
                            // subtracts marketingExpenses, the same value stored as the discount.
                            // Example: recording 100, recordingNetCharges 5, taxAmount 2 and
                            // marketingExpenses 3 give 104.
                            double totalAmount = jsonArray.get(k).getAsJsonObject().get("recording").getAsDouble() + jsonArray.get(k).getAsJsonObject().get("recordingNetCharges").getAsDouble()
                                    + jsonArray.get(k).getAsJsonObject().get("taxAmount").getAsDouble() - jsonArray.get(k).getAsJsonObject().get("marketingExpenses").getAsDouble();
                            tempRem.setTotalPaid(totalAmount);

                            // Optional fields fall back to empty strings, the payment method to a
                            // fixed label and needShiftAuthenticate to 1002. Kept entries
                            // therefore never leave these values unset.
                            if (jsonArray.get(k).getAsJsonObject().has("paymentReference"))
                                tempRem.setPaymentReference(jsonArray.get(k).getAsJsonObject().get("paymentReference").getAsString());
                            else tempRem.setPaymentReference("");

                            if (TextHelper.hasField(jsonArray, k, "paymentMethodName"))
                                tempRem.setPaymentMethod(jsonArray.get(k).getAsJsonObject().get("paymentMethodName").getAsString());
                            else tempRem.setPaymentMethod("Pay at SHIFT location");

                            if (TextHelper.hasField(jsonArray, k, "bankName"))
                                tempRem.setBankName(jsonArray.get(k).getAsJsonObject().get("bankName").getAsString());
                            else tempRem.setBankName("");

                            if (TextHelper.hasField(jsonArray, k, "agentId"))
                                tempRem.setAgentId(jsonArray.get(k).getAsJsonObject().get("agentId").getAsString());
                            else tempRem.setAgentId("");

                            if (TextHelper.hasField(jsonArray, k, "receiveBranch"))
                                tempRem.setReceiveBranch(jsonArray.get(k).getAsJsonObject().get("receiveBranch").getAsString());
                            else tempRem.setReceiveBranch("");

                            if (TextHelper.hasField(jsonArray, k, "account"))
                                tempRem.setAccount(jsonArray.get(k).getAsJsonObject().get("account").getAsString());
                            else tempRem.setAccount("");

                            if (TextHelper.hasField(jsonArray, k, "swift"))
                                tempRem.setSwift(jsonArray.get(k).getAsJsonObject().get("swift").getAsString());
                            else tempRem.setSwift("");

                            if (TextHelper.hasField(jsonArray, k, "sort"))
                                tempRem.setSort(jsonArray.get(k).getAsJsonObject().get("sort").getAsString());
                            else tempRem.setSort("");

                            if (TextHelper.hasField(jsonArray, k, "route"))
                                tempRem.setRoute(jsonArray.get(k).getAsJsonObject().get("route").getAsString());
                            else tempRem.setRoute("");

                            if (TextHelper.hasField(jsonArray, k, "needShiftAuthenticate"))
                                tempRem.setNeedShiftAuthenticate(jsonArray.get(k).getAsJsonObject().get("needShiftAuthenticate").getAsInt());
                            else tempRem.setNeedShiftAuthenticate(1002);
                        }

                        // This count covers every parsed entry, not only the kept ones. An entry
                        // without needShiftAuthenticate is not counted.
                        if ((jsonArray.get(k).getAsJsonObject().get("status").getAsInt() == Constant.REMITTANCE_STATUS_SUSPENDED) &&
                                TextHelper.hasField(jsonArray, k, "needShiftAuthenticate") &&
                                (jsonArray.get(k).getAsJsonObject().get("needShiftAuthenticate").getAsInt() == Constant.STATUS_ACTIVE))
                            Constant.countRemittances++;
                        // status is read for every entry, kept or not, so a missing status throws
                        // even for entries past the cap.
                        tempRem.setStatus(jsonArray.get(k).getAsJsonObject().get("status").getAsInt());

                        // This is the same test as before field parsing, and nothing is added in
                        // between, so exactly the parsed entries are kept. With maxCount 3 and ten
                        // entries, the list holds the first three.
                        if (myRemittances.size() < maxCount)
                            myRemittances.add(tempRem);

                        // For the receivers screen, the loop ends once three distinct receiver ids
                        // are collected. Example: ids 7, 7, 9 and 12 stop at the fourth entry with
                        // {7, 9, 12}. Entries after the break are neither examined nor counted
                        // toward Constant.countRemittances.
                        if (this.callerActivity == Constant.ACTIVITY_RECEIVERS) {
                            if (!allReceivers.containsKey(tempRem.getReceiverId()))
                                allReceivers.put(tempRem.getReceiverId(), tempRem.getReceiverId());

                            if (allReceivers.size() == 3)
                                break;
                        }
                    }
                }

                // The main and history screens get the capped list, and the receivers screen gets
                // only the id map. An unmatched code notifies no screen, though the suspended
                // count has still been updated.
                if (callerActivity == FROM_MAIN_ACTIVITY) {
                    ((MainActivity) this.context).fillAvailableTransactions(myRemittances);
                } else if (callerActivity == FROM_TRANSACTIONS_ACTIVITY) {
                    ((TransactionsHistoryActivity) this.context).fillAvailableTransactions(myRemittances);
                } else if (callerActivity == Constant.ACTIVITY_RECEIVERS) {
                    ((ReceiversListActivity) this.context).fillAvailableTransactions(allReceivers);
                }
            } else {
                // For an error result, the message defaults to Invalid Data when resultMessage is
                // absent.
                String resultMsg = response.body().has("resultMessage") ?
                        response.body().get("resultMessage").getAsString() : "Invalid Data";
                TextHelper.handleErrorResult(response.body(), "resultId", new ErrorHandler(), this.context, resultMsg);
            }
        } else {
            // Every non-2xx status is reported with the ERROR_ERROR_401 code. An IOException from
            // reading the error body is swallowed.
            try {
                ErrorHandler errorHandler = new ErrorHandler();
                errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_401);
                String errorMsg = response.errorBody().string();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Covers transport or conversion failure, reported with the ERROR_ERROR_404 code. The counter
     * keeps the zero set in start.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleGenericResponse(this.context, Constant.ERROR_ERROR_404);
    }
}
