/*
 * Walks a remittance from quote to send. confirm builds a bank-account quote of 100, picks a
 * payment method and the first receiver, and returns the confirm screen once its button is
 * enabled; reason and ok then choose the send reason and accept the payment dialog. After that the
 * flow depends on the method: cash and bank transfer go to the sent screen, while Fire asks for
 * the password and then loads the provider's page. KYC questions may come first on any method, and
 * answerKycIfAsked fills them in. Checks read the last transfer the stub store lists for the
 * sender.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selnenix.customeViews.QuestionCard;
import com.selnenix.entity.Remittance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Choose the receiver, confirm (reason, KYC questions, password) and send; cash, bank transfer and Fire. */
@RunWith(AppRunner.class)
public class ConfirmTransferTest {
    static final String ANNA = "anna.smith@example.com", TOM = "tom.brown@example.com";

    @Test
    public void cashTransferIsSentStoredAndListedOnTheDashboard() {
        ConfirmRemittanceActivityOne confirm = confirm(ANNA, "Anna#2024", "Cash at SHIFT location");
        reason(confirm, "Family support");
        ok(confirm);

        // KYC questions come only until a customer has answered them, so answerKycIfAsked accepts
        // whichever screen appears.
        RemittanceSent sent = (RemittanceSent) answerKycIfAsked(next());
        assertTrue(Phone.texts(sent).contains("Pay cash at a SHIFT location."));
        // The newest stored transfer is the last one in the list; earlier tests in the same JVM
        // may have added others before it.
        List<JsonObject> mine = Phone.server().store.transfersOf(1001);
        JsonObject stored = mine.get(mine.size() - 1);
        assertEquals(2001, stored.get("reciverId").getAsInt());
        assertEquals("Family support", stored.get("sendReason").getAsString());
        // The stored recording value must equal the 100 quoted in confirm.
        assertEquals(100.0, stored.get("recording").getAsDouble(), 0.001);

        sent.findViewById(R.id.btn_Dashboard).performClick();
        MainActivity main = (MainActivity) Phone.next();
        ListView list = main.findViewById(R.id.last_transactions_container);
        // The dashboard fills its adapter asynchronously; its first item must be the transfer just
        // made, matched by rtc.
        Phone.idleUntil(() -> main.remittanceAdapter != null);
        Remittance first = (Remittance) list.getAdapter().getItem(0);
        assertEquals(stored.get("rtc").getAsString(), first.getRemObject().get("rtc").getAsString());
    }

    @Test
    public void kycQuestionsAnsweredThenBankTransferIsSent() {
        ConfirmRemittanceActivityOne confirm = confirm(TOM, "Tom#2024", "Bank transfer");
        reason(confirm, "Education");
        ok(confirm);

        KycQuestionsList kyc = (KycQuestionsList) next();
        // This customer is asked KYC questions at this point, and the test expects exactly two
        // cards.
        assertEquals(2, kyc.questionCards.size());
        // Continuing with blank answers is refused with an alert, and no new screen starts.
        kyc.findViewById(R.id.btnContinue).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Please answer all questions"));
        for (QuestionCard card : kyc.questionCards) card.answerInput.setText("Her tuition");
        kyc.findViewById(R.id.btnContinue).performClick();

        RemittanceSent sent = (RemittanceSent) next();
        List<JsonObject> mine = Phone.server().store.transfersOf(1004);
        JsonObject stored = mine.get(mine.size() - 1);
        // _kyc holds the answers as one JSON string, so a substring check finds the typed answer.
        assertTrue(stored.get("_kyc").getAsString().contains("\"answer\":\"Her tuition\""));
        assertEquals("Education", stored.get("sendReason").getAsString());
        assertEquals("009876543210", stored.get("account").getAsString()); // Rosa's account
        assertTrue(Phone.texts(sent).contains("Pay to SHIFT Ltd, account 00112233, sort code 10-20-30."));
        // The customer record is stamped with today's date in ISO form, as LocalDate.toString
        // writes it.
        assertEquals(java.time.LocalDate.now().toString(), Phone.server().store.customer(TOM).get("lastKycUpdate").getAsString());
    }

    @Test
    public void firePaymentPaidOnItsPageOpensTheSummary() throws Exception {
        ConfirmRemittanceActivityOne confirm = confirm(ANNA, "Anna#2024", "Fire");
        reason(confirm, "Gift");
        ok(confirm);
        // With Fire, the password dialog comes after the payment dialog.
        password("Anna#2024");

        FireWebView fire = (FireWebView) answerKycIfAsked(next());
        WebView page = fire.findViewById(R.id.web_view);
        // The web view must load the URL that FireWebView holds statically.
        assertEquals(FireWebView.url, shadowOf(page).getLastLoadedUrl());
        // The customer pays on the provider's page; the provider confirms, and the page moves on to its pending page.
        Matcher pay = Pattern.compile("href=\"([^\"]+)\"").matcher(get(FireWebView.url));
        // The first href on the provider page is taken as the payment link.
        assertTrue(pay.find());
        // Marks the transfer paid in the store before the page moves on; markPaid must report
        // success.
        assertTrue(Phone.server().store.markPaid(FireWebView.rtc));
        page.loadUrl(pay.group(1));
        // Robolectric's WebView renders nothing, so the linked page is fetched here and its title
        // is passed to the chrome client, which moves the app on to the summary.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(get(pay.group(1)));
        assertTrue(title.find());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title.group(1));

        RemittanceSummary summary = (RemittanceSummary) next();
        // The order id is the text after Uuid= in the payment link; +5 skips the five characters
        // of Uuid=, so a link ending Uuid=ab12 gives ab12.
        String orderId = pay.group(1).substring(pay.group(1).indexOf("Uuid=") + 5);
        assertTrue(Phone.texts(summary).contains("Payment Reference: " + orderId));
        assertEquals(orderId, Phone.server().store.transfer(FireWebView.rtc).get("paymentReference").getAsString());
    }

    @Test
    public void wrongConfirmationPasswordSendsNothing() {
        ConfirmRemittanceActivityOne confirm = confirm(ANNA, "Anna#2024", "Fire");
        reason(confirm, "Savings");
        // Counts the sender's transfers before confirming, so the final check can see that none
        // was added.
        int before = Phone.server().store.transfersOf(1001).size();
        ok(confirm);
        // This password differs from the real one only in case, so the check must be
        // case-sensitive.
        password("anna#2024");

        // Waits until the alert is both showing and carries exactly the Invalid Password message.
        Phone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("Invalid Password"));
        assertEquals("Invalid Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No screen starts after the refused password.
        assertNull(Phone.next());
        assertEquals(before, Phone.server().store.transfersOf(1001).size());
    }

    /** From the program's start: sign in, a bank-account quote of 100 to the Philippines, this payment method, the receiver. */
    static ConfirmRemittanceActivityOne confirm(String email, String password, String method) {
        // SendMoneyTest.compose fills in the send form; the fee button then loads the payment
        // method rows.
        SendRemittanceActivity send = SendMoneyTest.compose(Phone.signIn(email, password), "Philippines", "BDO Unibank", "100");
        send.findViewById(R.id.btnCalcfees).performClick();
        LinearLayout rows = send.findViewById(R.id.lstPaymentMethod);
        Phone.idleUntil(() -> rows.getChildCount() > 0);
        // Each row whose texts contain the method name is clicked, so the name must match only the
        // intended row.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Phone.texts(rows.getChildAt(i)).contains(method)) rows.getChildAt(i).performClick();
        send.findViewById(R.id.btnContinue).performClick();

        ReceiversListActivity receivers = (ReceiversListActivity) Phone.next();
        // Receivers load asynchronously; the first card is chosen.
        Phone.idleUntil(() -> receivers.receiverCards != null && !receivers.receiverCards.isEmpty());
        receivers.receiverCards.get(0).performClick();
        receivers.findViewById(R.id.btnContinue).performClick();
        ConfirmRemittanceActivityOne confirm = (ConfirmRemittanceActivityOne) Phone.next();
        // Waiting until the confirm button is enabled keeps the caller's clicks from arriving
        // before the screen is ready.
        Phone.idleUntil(() -> confirm.findViewById(R.id.btnConfirmRemittance).isEnabled());
        return confirm;
    }

    /**
     * Opens the reason picker, finds its list through SendMoneyTest.list, and clicks the position
     * that SendMoneyTest.position gives for the reason text.
     */
    static void reason(ConfirmRemittanceActivityOne confirm, String reason) {
        confirm.sendReasonView.performClick();
        ListView list = SendMoneyTest.list();
        int p = SendMoneyTest.position(list, reason);
        list.performItemClick(null, p, p);
    }

    /** Confirm, and "Continue" in the dialog that tells how the transfer is paid. */
    static void ok(ConfirmRemittanceActivityOne confirm) {
        confirm.findViewById(R.id.btnConfirmRemittance).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the next screen or the password dialog is up before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types into the editText inside the latest dialog's included password view and presses its
     * confirm button; it does not wait for the outcome.
     */
    static void password(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password).findViewById(R.id.editText)).setText(password);
        dialog.findViewById(R.id.btn_confirmPass).performClick();
    }

    /** The KYC questions come once per customer (until answered): a person asked answers them. */
    static Activity answerKycIfAsked(Activity a) {
        // Any other screen is returned untouched.
        if (!(a instanceof KycQuestionsList)) return a;
        // Every question gets the same answer, Family, and Continue then leads to the next screen.
        for (QuestionCard card : ((KycQuestionsList) a).questionCards) card.answerInput.setText("Family");
        a.findViewById(R.id.btnContinue).performClick();
        return next();
    }

    /**
     * Unlike Phone.next alone, this first waits until some activity has started.
     */
    static Activity next() {
        Phone.idleUntil(Phone::started);
        return Phone.next();
    }

    /**
     * Reads the whole response body at the URL as UTF-8 text; try-with-resources closes the stream
     * even if reading fails.
     */
    static String get(String url) throws java.io.IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
