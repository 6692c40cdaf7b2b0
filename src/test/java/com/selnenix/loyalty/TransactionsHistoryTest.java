/*
 * Exercises the transfer history opened from the dashboard and the activity log opened from the
 * drawer card. The first test creates a transfer with send and finds it through row. It clones the
 * transfer from its dialog into SendRemittanceActivity, goes back, deletes it, and waits until
 * both the backend store and the list have dropped it. send reads Constant.customer and
 * Constant.SESSION_NUMBER, so it must run after Phone.signIn; it reuses the app's HTTP client
 * through Global.getClient.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.dialogs.ViewRemDialog;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.services.MobileAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The transfer history from the dashboard's "view all" (clone, delete) and the activity log from the drawer. */
@RunWith(AppRunner.class)
public class TransactionsHistoryTest {

    @Test
    public void storedTransferIsListedClonedIntoTheResendFlowAndDeleted() throws Exception {
        MainActivity main = Phone.signIn(ReceiversTest.ANNA, "Anna#2024");
        // Creates the transfer over the API before the history opens, so the list loads with it;
        // the returned rtc is the key every later lookup uses.
        String rtc = send(2001);
        main.findViewById(R.id.btn_view_all).performClick();
        ActivityController<TransactionsHistoryActivity> history = ReceiversTest.next();
        Phone.idleUntil(() -> row(history.get(), rtc) != null);
        View row = row(history.get(), rtc);
        assertTrue(Phone.texts(row).containsAll(java.util.List.of("Mum", "Waiting for payment", "100.00 GBP")));

        row.findViewById(R.id.front_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clone).performClick();
        SendRemittanceActivity resend = (SendRemittanceActivity) Phone.next();
        assertEquals(2, SendRemittanceActivity.FROM_RESEND);
        // After the clone, the RemittanceInfo singleton holds the original transfer's rtc and its
        // receiver 2001, which the resend screen starts from.
        assertEquals(rtc, RemittanceInfo.getInstance().getRemittance().getRemObject().get("rtc").getAsString());
        assertEquals(2001, RemittanceInfo.getInstance().getReceiver().getId());
        Phone.idleUntil(() -> Phone.texts(resend).contains("Bank Account"));
        assertTrue(Phone.texts(resend).containsAll(java.util.List.of("Mum", "Philippines", "Bank Account")));

        ReceiversTest.back(history);
        // The row is looked up again after coming back instead of reusing the earlier view, which
        // was built before the resend screen opened.
        Phone.idleUntil(() -> row(history.get(), rtc) != null);
        row(history.get(), rtc).findViewById(R.id.front_layout).performClick();
        ViewRemDialog dialog = (ViewRemDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the customer's stored transfers no longer mention the rtc, the adapter is
        // set, and no row carries the rtc. The adapter check matters because row also returns null
        // while there is no adapter, which alone would not prove the deletion.
        Phone.idleUntil(() -> !String.valueOf(Phone.server().store.transfersOf(Constant.customer.getId())).contains(rtc)
                && history.get().adapter != null && row(history.get(), rtc) == null);
        assertFalse(String.valueOf(Phone.server().store.transfersOf(Constant.customer.getId())).contains(rtc));
        assertEquals(null, row(history.get(), rtc));
    }

    @Test
    public void activityLogListsTheSignIn() {
        MainActivity main = Phone.signIn(ReceiversTest.ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.activity_log)).performClick();
        ActivityLogActivity log = (ActivityLogActivity) Phone.next();
        View rows = log.findViewById(R.id.last_transactions_container);
        // The log loads after the screen starts. MoneyApi's customerLogin records a Login entry
        // with the detail Mobile app, which the next line checks.
        Phone.idleUntil(() -> Phone.texts(rows).contains("Login"));
        assertTrue(Phone.texts(rows).contains("Mobile app"));
    }

    /** The row of transfer rtc in the history list, or null. */
    static View row(TransactionsHistoryActivity history, String rtc) {
        if (history.adapter == null) return null;
        ListView list = history.findViewById(R.id.last_transactions_container);
        for (int i = 0; i < history.adapter.getCount(); i++)
            if (rtc.equals(history.adapter.getItem(i).getRemObject().get("rtc").getAsString())) return history.adapter.getView(i, null, list);
        return null;
    }

    /** A bank-account transfer of 100 GBP to the Philippines, quoted and sent by the signed-in customer's calls, as the confirm step sends it. */
    static String send(int receiverId) throws java.io.IOException {
        MobileAPI api = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(Global.getClient())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MobileAPI.class);
        int id = Constant.customer.getId();
        JsonObject price = api.paymentsFees(id, "AG-PH1", 2, 3, 3, 1, 1, 1, 100, 0, "PHBDO", "", "0035", 11, "", "", "",
                Constant.SESSION_NUMBER, Constant.customer.getEmail()).execute().body().getAsJsonArray("resultJSON").get(0).getAsJsonObject();
        // Sends the first quote of the reply back whole as the transfer's price, so the transfer
        // uses exactly the amounts just quoted.
        JsonObject sent = api.sendTransfer(id, price.toString(), receiverId, "Family support", 11, -1, "", "001234567890", "", "", "",
                "", "", Constant.SESSION_NUMBER, "", "AG-PH1", "1", "").execute().body();
        return sent.getAsJsonObject("resultJSON").get("rtc").getAsString();
    }
}
