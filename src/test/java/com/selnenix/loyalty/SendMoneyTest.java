/*
 * Tests composing a money transfer from the dashboard: the quote built from backend rates, the
 * fees and totals per payout method, refusal of a missing amount, the price hold for an unapproved
 * customer, promo codes bought with loyalty points, and the signed-out fee calculator. compose()
 * goes from the dashboard's destination picker to SendRemittanceActivity, picks the "Bank Account"
 * service and a bank, then fills in the send amount; "Calc fees" then fills lstPaymentMethod with
 * one row per method. pick(), list() and position() find and tap rows in picker dialogs, list() is
 * also used by ReceiversTest, and replied() tells when no progress dialog is left. The fees in the
 * comments are worked from the backend's rates and method fees.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenix.Util.Adapterable;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.entity.Campaigns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Compose a transfer, its quote, the price hold, a promo code, the fee calculator. */
@RunWith(AppRunner.class)
public class SendMoneyTest {
    /**
     * The second account is set to status 5 in the price-hold test and set back to 1 in that
     * test's finally block.
     */
    static final String ANNA = "anna.smith@example.com", JONAS = "jonas.petrauskas@example.com";

    @Test
    public void bankAccountTransferIsQuotedFromTheBackendRates() {
        SendRemittanceActivity send = compose(Phone.signIn(ANNA, "Anna#2024"), "Philippines", "BDO Unibank", "100");
        send.findViewById(R.id.btnCalcfees).performClick();
        LinearLayout rows = send.findViewById(R.id.lstPaymentMethod);
        // Rows are added only when the quote reply arrives.
        Phone.idleUntil(() -> rows.getChildCount() > 0);

        // GBP->PHP 72.15; UK methods: cash 1.99, bank 0.99 + 0.5 %, Fire 1.49 + 0.8 %; no UK tax.
        assertEquals("1 GBP = 72.1500 PHP", text(send, R.id.currentRate));
        // 100 GBP × 72.15 = 7,215.00 PHP, filled into the receive field from the send amount.
        assertEquals("7,215.00", send.receiveAmountSpinner.getAmountNumber());
        // Each method row gives three texts: name, fee, Info. Bank: 0.99 + 0.5 % of 100 (0.50) =
        // 1.49; Fire: 1.49 + 0.8 % of 100 (0.80) = 2.29; cash is a flat 1.99.
        assertEquals(List.of("Cash at SHIFT location", "1.99 GBP Fees", "Info", "Bank transfer", "1.49 GBP Fees", "Info", "Fire", "2.29 GBP Fees", "Info"),
                Phone.texts(rows));
        // Child 1 is the bank-transfer row; tapping it selects the method and shows the total.
        rows.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, send.findViewById(R.id.lnrTotal).getVisibility());
        // 100 sent + 1.49 fee with no tax = 101.49.
        assertEquals("101.49 GBP", text(send, R.id.txtTotalAmount));

        send.findViewById(R.id.btnContinue).performClick();
        Intent next = shadowOf(send).getNextStartedActivity();
        assertEquals(ReceiversListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("intentRecDestination", 0));
    }

    @Test
    public void missingAmountIsRefusedBeforeAnyQuote() {
        SendRemittanceActivity send = compose(Phone.signIn(ANNA, "Anna#2024"), "Philippines", "BDO Unibank", "");
        send.findViewById(R.id.btnCalcfees).performClick();
        // The alert's text is read from its whole window, since the message is looked up by
        // content.
        assertTrue(Phone.texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("Enter Send or Receive Amount."));
        // No rows and a hidden Continue show that the refusal came before any quote.
        assertEquals(0, ((LinearLayout) send.findViewById(R.id.lstPaymentMethod)).getChildCount());
        assertEquals(View.GONE, send.findViewById(R.id.btnContinue).getVisibility());

        ShadowAlertDialog.getLatestDialog().dismiss();
        send.sendAmountSpinner.setAmountNumber("."); // a lone decimal point, and the field is left
        // The focus-change listener is called directly with false to run what leaving the field
        // does.
        send.sendAmountSpinner.amountValue.getOnFocusChangeListener().onFocusChange(send.sendAmountSpinner.amountValue, false);
        send.sendAmountSpinner.setAmountNumber("0"); // only zeros, and no receive amount
        send.receiveAmountSpinner.setAmountNumber("");
        send.findViewById(R.id.btnCalcfees).performClick();
        // A send amount of only zeros with an empty receive amount counts as missing, like an
        // empty one.
        assertTrue(Phone.dialog().contains("Enter Send or Receive Amount."));
    }

    @Test
    public void unapprovedCustomerGetsAPriceHoldAndSeesItOnTheDashboard() {
        // The status is set on the shared server store before sign-in, so this customer signs in
        // as unapproved.
        Phone.setUp().store.setCustomerStatus(JONAS, 5);
        try {
            SendRemittanceActivity send = compose(Phone.signIn(JONAS, "Jonas#2024"), "Philippines", "BDO Unibank", "50");
            send.findViewById(R.id.btnCalcfees).performClick();
            LinearLayout rows = send.findViewById(R.id.lstPaymentMethod);
            Phone.idleUntil(() -> rows.getChildCount() > 0);
            // Row 0 is the bank row in this sender's list, and tapping it shows the fee's tax.
            rows.getChildAt(0).performClick();
            // LT: bank 0.99 + 0.5 % of 50 = 1.24, PVM 21 % = 0.26.
            assertEquals("0.26 EUR", text(send, R.id.txtTaxAmount));
            // 50 + 1.24 fee + 0.26 tax = 51.50.
            assertEquals("51.50 EUR", text(send, R.id.txtTotalAmount));

            send.findViewById(R.id.btnContinue).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Your transfer will be on hold for 12 hours."));
            // The hold's reply must arrive before the dialog is answered, otherwise the dashboard
            // could open without it.
            Phone.idleUntil(SendMoneyTest::replied);
            // The negative button leads to the dashboard.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            MainActivity main = (MainActivity) Phone.next();
            ListView list = main.findViewById(R.id.last_transactions_container);
            Phone.idleUntil(() -> main.priceHoldAdapter != null);
            assertEquals(1, list.getAdapter().getCount());
            // The held transfer carries the 50 EUR sent.
            assertEquals(50.0, ((com.selnenix.entity.Remittance) list.getAdapter().getItem(0)).getRecording(), 0.001);
        } finally {
            // Restored in finally, so later tests see the customer's usual status even when an
            // assertion fails.
            Phone.server().store.setCustomerStatus(JONAS, 1);
        }
    }

    @Test
    public void generatedPromoCodeIsAppliedToTheQuote() {
        SendRemittanceActivity send = compose(Phone.signIn(ANNA, "Anna#2024"), "Philippines", "BDO Unibank", "500");
        send.findViewById(R.id.promoCodeAdd).performClick();
        GetDiscountActivity discounts = (GetDiscountActivity) Phone.next();
        // Both lists come from separate replies, and the campaign rows cannot be tapped until
        // their adapter is set.
        Phone.idleUntil(() -> discounts.campaignAdapter != null && discounts.promotionAdapter != null);
        // The customer's points buy the "PH fee cut" campaign (half of bank-account fees to the Philippines).
        ListView campaigns = discounts.findViewById(R.id.lstAvailableCampaign);
        // Tapping a campaign the points can buy opens the promotion dialog.
        campaign(campaigns, "PH fee cut");
        assertTrue(Phone.texts(campaigns).contains("50 %"));
        Dialog promotion = ShadowDialog.getLatestDialog();
        promotion.findViewById(R.id.btnGeneratePromotion).performClick();
        ListView promos = discounts.findViewById(R.id.lstAvailablePromos);
        // The new promo appears in the list only after the generate reply.
        Phone.idleUntil(() -> promos.getAdapter() != null && promos.getAdapter().getCount() > 0);
        assertTrue(Phone.texts(promos.getAdapter().getView(0, null, promos)).contains("50.0 %"));
        // Tapping a promo finishes the discount screen with a result.
        promos.performItemClick(null, 0, 0);
        assertTrue(discounts.isFinishing());
        // The discount screen's result is handed to the transfer screen by hand with
        // receiveResult.
        shadowOf(send).receiveResult(new Intent(send, GetDiscountActivity.class), shadowOf(discounts).getResultCode(),
                shadowOf(discounts).getResultIntent());
        assertTrue(send.promoCodeInput.getText().toString().startsWith("PR"));

        send.findViewById(R.id.btnCalcfees).performClick();
        LinearLayout rows = send.findViewById(R.id.lstPaymentMethod);
        Phone.idleUntil(() -> rows.getChildCount() > 0);
        // Bank transfer: 0.99 + 0.5 % of 500 = 3.49, less half (1.75); the full fee is shown struck through.
        List<String> bank = Phone.texts(rows.getChildAt(1));
        // Name, then the full fee 3.49, then 3.49 − 1.75 = 1.74 charged.
        assertEquals(List.of("Bank transfer", "3.49", "1.74 GBP Fees", "Info"), bank);

        send.promoCodeInput.setText("");
        // Clearing the code empties the quote rows at once, so a new quote is needed.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void afterAPromotionIsGeneratedTheRankFollowsThePointsLeft() {
        SendRemittanceActivity send = compose(Phone.signIn(ANNA, "Anna#2024"), "Philippines", "BDO Unibank", "500");
        send.findViewById(R.id.promoCodeAdd).performClick();
        GetDiscountActivity discounts = (GetDiscountActivity) Phone.next();
        ListView campaigns = discounts.findViewById(R.id.lstAvailableCampaign);
        Phone.idleUntil(() -> discounts.campaignAdapter != null);
        // Each round spends 100 of the 250 points: 250 → 150 → 50.
        for (String left : new String[]{"150", "50"}) { // 250 points: "PH fee cut" (100 points) twice
            // The adapter shown now is kept so the wait below can tell when the campaigns have
            // been reloaded.
            Object shown = discounts.campaignAdapter;
            campaign(campaigns, "PH fee cut");
            ShadowDialog.getLatestDialog().findViewById(R.id.btnGeneratePromotion).performClick();
            // A new adapter object means the campaigns were reloaded with the points left.
            Phone.idleUntil(() -> discounts.campaignAdapter != shown);
            assertEquals(left, ((TextView) discounts.findViewById(R.id.pointsAmount)).getText().toString());
        }
        campaign(campaigns, "PH fee cut");
        // A third round with only 50 points left is refused by an alert instead of a promotion
        // dialog.
        assertEquals("Rank not avaiable for your points", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        campaign(campaigns, "Loyalty reward"); // 50 points: the customer's rank now
        // A campaign within the 50 points still opens the promotion dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromotionDialog);
    }

    private static void campaign(ListView campaigns, String name) {
        // Taps every row whose campaign name equals the given one; a name not offered taps
        // nothing.
        for (int i = 0; i < campaigns.getCount(); i++)
            if (((Campaigns) campaigns.getItemAtPosition(i)).getName().equals(name)) campaigns.performItemClick(null, i, i);
    }

    @Test
    public void feeCalculatorQuotesFromTheBackendRates() {
        Phone.setUp();
        // The customer is a static field, so it is cleared to run the welcome screen as if no one
        // had signed in.
        com.selnenix.Util.Constant.customer = null; // a new process: nobody signed in
        Phone.welcome().findViewById(R.id.btn_calc_fees).performClick();
        CalcFeesActivity calc = (CalcFeesActivity) Phone.next();
        pick(calc.sendCountrySelector, "United Kingdom");
        // The receive-country dropdown gets its click listener only once the send country's data
        // is loaded, together with the send currency.
        Phone.idleUntil(() -> clickable(calc.receiveCountrySelector) && calc.sendAmountSpinner.getSelectedCurrencyId() > 0);
        pick(calc.receiveCountrySelector, "Nigeria");
        pick(calc.serviceTypeSelector, "Bank Account");
        // The current currency adapter is kept so the wait can see the bank's currencies replace
        // it.
        Object currencies = calc.receiveAmountSpinner.currencySpinner.getAdapter();
        pick(calc.bankSelector, "Guaranty Trust Bank");
        Phone.idleUntil(() -> calc.receiveAmountSpinner.currencySpinner.getAdapter() != currencies
                && calc.receiveAmountSpinner.getSelectedCurrencyId() > 0);
        calc.sendAmountSpinner.setAmountNumber("0"); // only zeros, and no receive amount
        calc.receiveAmountSpinner.setAmountNumber("");
        calc.findViewById(R.id.btnCalcfees).performClick();
        // The same zero-amount refusal applies in the calculator.
        assertTrue(Phone.dialog().contains("Enter Send or Receive Amount."));
        // Only the receive amount is given; the send amount is worked back from the rate.
        calc.receiveAmountSpinner.setAmountNumber("37810");
        calc.findViewById(R.id.btnCalcfees).performClick();
        LinearLayout rows = calc.findViewById(R.id.lstPaymentMethod);
        Phone.idleUntil(() -> rows.getChildCount() > 0 && !text(calc, R.id.currentRate).isEmpty());

        // 37,810 NGN at 1890.5 = 20.00 GBP; bank 0.99 + 0.10.
        assertEquals("1 GBP = 1890.5000 NGN", text(calc, R.id.currentRate));
        // 37,810 NGN ÷ 1,890.5 = 20.00 GBP.
        assertEquals("20.00", calc.sendAmountSpinner.getAmountNumber());
        // Bank: 0.99 + 0.5 % of 20 (0.10) = 1.09; Fire: 1.49 + 0.8 % of 20 (0.16) = 1.65; cash
        // stays 1.99.
        assertEquals(List.of("Cash at SHIFT location", "1.99 GBP Fees", "Info", "Bank transfer", "1.09 GBP Fees", "Info", "Fire", "1.65 GBP Fees", "Info"),
                Phone.texts(rows));
    }


    /** From the dashboard: destination, Continue, then service "Bank Account", the bank and the amount sent. */
    static SendRemittanceActivity compose(MainActivity main, String destination, String bank, String amount) {
        // The destination dropdown can be tapped only once its countries have loaded.
        Phone.idleUntil(() -> clickable(main.destCountryDropDown));
        pick(main.destCountryDropDown, destination);
        main.findViewById(R.id.lnrContinue).performClick();
        SendRemittanceActivity send = (SendRemittanceActivity) Phone.next();
        // The service types and the send currency both come from replies, and both are needed
        // before a service can be picked.
        Phone.idleUntil(() -> send.serviceTypeItems != null && send.sendAmountSpinner.getSelectedCurrencyId() > 0);
        pick(send.serviceTypeSelect, "Bank Account");
        // Kept so the wait below can tell when the bank's currencies have been installed.
        Object currencies = send.receiveAmountSpinner.currencySpinner.getAdapter();
        pick(send.bankSelect, bank);
        // The bank's payout currencies replace the service type's.
        Phone.idleUntil(() -> send.receiveAmountSpinner.currencySpinner.getAdapter() != currencies
                && send.receiveAmountSpinner.getSelectedCurrencyId() > 0);
        // An empty amount is accepted here; the missing-amount test relies on this.
        send.sendAmountSpinner.setAmountNumber(amount);
        return send;
    }

    static boolean clickable(DropDownComponent d) {
        // The dropdown's click listener is set on its parent view, which is also what pick() taps.
        return ((View) d.getParent()).hasOnClickListeners();
    }

    /** Taps the dropdown and then the row with this name in the list it opens, once the list has arrived. */
    static void pick(DropDownComponent d, String name) {
        ((View) d.getParent()).performClick();
        Phone.idleUntil(() -> position(list(), name) >= 0);
        ListView lv = list();
        int p = position(lv, name);
        // Fails with the row's name when the list arrived without it.
        assertTrue(name + " offered", p >= 0);
        lv.performItemClick(null, p, p);
        // Lets the work queued by the row tap run before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** No progress dialog is left showing: the replies asked for have arrived. */
    static boolean replied() {
        // True also when no dialog was ever shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** The list of the last picker dialog showing (a progress dialog may be shown above it). */
    static ListView list() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest dialog back, skipping dialogs without list_view, such as a
        // progress dialog shown above the picker; returns null when no picker is showing.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.list_view) != null) return shown.get(i).findViewById(R.id.list_view);
        return null;
    }

    static int position(ListView lv, String name) {
        if (lv == null || lv.getAdapter() == null) return -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Items that have a name are matched exactly, and any other item by a substring of its
            // string form, so "Bank" would also match "Bank Account".
            if (o instanceof Adapterable ? name.equals(((Adapterable) o).getName()) : String.valueOf(o).contains(name)) return i;
        }
        return -1;
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
