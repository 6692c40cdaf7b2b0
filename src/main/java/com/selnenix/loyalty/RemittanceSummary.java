/*
 * Shows a read-only confirmation screen for a placed remittance, built in onCreate from the shared
 * RemittanceInfo singleton, its price JSON, and the static orderId and rtc fields, which must be
 * set before the activity starts. onCreate reads keys such as totalAmount, serviceType, type,
 * taxPercentage, taxAmount, discountAmount, sendCurrency and receiveCurrency. From them it fills
 * labels, amounts, currency codes and flag images, and shows optional rows only when their values
 * are non-empty or positive. setHintField picks the destination country's hint texts for the
 * service type and wires a dialog for the longer message. Both back navigation and the dashboard
 * button start MainActivity and call finishAffinity.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;
import com.selnenix.entity.RemittanceInfo;

import unnamed.TextHelper;

import java.util.Locale;

public class RemittanceSummary extends AppCompatActivity {
    /**
     * Order reference shown as "Payment Reference" when the price type is not 2; as a static field
     * it must be assigned before onCreate runs and keeps its value across instances of this
     * screen.
     */
    public static String orderId = "";
    /**
     * Reference code appended after the bank hint, or shown on its own when the price JSON has no
     * hint.
     */
    public static String rtc = "";

    /**
     * Price JSON taken from RemittanceInfo; apart from hint and taxName, onCreate calls
     * get(key).getAsX without a has check, so a missing key makes Gson's get return null and the
     * conversion throws.
     */
    public JsonObject remittancePrice;
    /**
     * Shows the receiver's initials, set once in onCreate.
     */
    public TextView avatarView;

    /**
     * Applies the slide_in_left / slide_out_right pair after each call to finish, so this screen
     * slides out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes this screen and the order flow below it, like the
        // dashboard button.
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remittance_summary);
        // FLAG_SECURE blocks screenshots and blanks the recent-apps preview, as this screen can
        // show account, card and mobile numbers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        TextView txtTax = (TextView) findViewById(R.id.tax_text);
        TextView taxValue = (TextView) findViewById(R.id.tax_value);
        TextView recCountry = (TextView) findViewById(R.id.rec_country_value);
        TextView charges = (TextView) findViewById(R.id.charges_value);
        TextView discountValue = (TextView) findViewById(R.id.discount_value);
        TextView nickname = (TextView) findViewById(R.id.txtConfirmNickname);
        TextView txtDeliveryType = (TextView) findViewById(R.id.service_type_value);
        TextView sendAmount = (TextView) findViewById(R.id.send_amount_value);
        TextView recAmount = (TextView) findViewById(R.id.rec_amount_value);
        TextView txtTotalValue = (TextView) findViewById(R.id.total_value);
        final TextView txtSendAmount = (TextView) findViewById(R.id.send_amount_currency);
        final TextView txtSendCharges = (TextView) findViewById(R.id.send_charges_currency);
        final TextView txtTotalAmountValue = (TextView) findViewById(R.id.total_amount_currency);
        final TextView txtReceiveAmount = (TextView) findViewById(R.id.receive_amount_currency);
        final ImageView imgSendCurrency = (ImageView) findViewById(R.id.img_send_currency);
        final ImageView imgCharges = (ImageView) findViewById(R.id.img_charges_currency);
        final ImageView imgTotalAmount =  (ImageView) findViewById(R.id.img_total_currency);
        final ImageView imgRecipientCurrency =  (ImageView) findViewById(R.id.img_receive_currency);

        final RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
        remittancePrice = remittanceInfo.getJsonRemittancePrice();

        avatarView = (TextView) findViewById(R.id.avatar);
        // Initials are the first character of the first and last names, e.g. "Ana" and "Lee" give
        // "AL"; substring(0, 1) throws on an empty name.
        StringBuilder initials = new StringBuilder();
        initials.append(RemittanceInfo.getInstance().getReceiver().getFirst().substring(0, 1));
        initials.append(
                RemittanceInfo.getInstance().getReceiver().getLast().substring(0, 1));
        avatarView.setText(initials.toString());

        nickname.setText(RemittanceInfo.getInstance().getReceiver().getNickname());

        TextView txtTransferAmount = findViewById(R.id.txtTransferAmount);
        // Whatever text the layout gives this view has each #totalAmount token replaced by the
        // totalAmount string, e.g. "Send #totalAmount" with totalAmount "150.00" becomes "Send
        // 150.00".
        String amount = txtTransferAmount.getText().toString();
        amount = amount.replace("#totalAmount", remittancePrice.get("totalAmount").getAsString());
        txtTransferAmount.setText(amount);
        ((TextView)findViewById(R.id.txtpayment_method)).setText(remittancePrice.get("name").getAsString());

        // setHintField compares serviceType with exact equals, while the delivery-type block below
        // uses equalsIgnoreCase, so a code that differs only in case gets a delivery label but no
        // hint row.
        setHintField(remittancePrice.get("serviceType").getAsString());

        TextView txtBankHint = findViewById(R.id.txtBankHint);
        // With a hint, the hint and reference share one text; without one, the transfer-amount
        // line is hidden as well and only the reference is shown.
        if (remittancePrice.has("hint")){
            String bankHint = remittancePrice.get("hint").getAsString() + "\nReference: " + rtc;
            txtBankHint.setText(bankHint);
        }else{
            txtTransferAmount.setVisibility(View.GONE);
            txtBankHint.setText("Reference: " + rtc);
        }

        // Any type other than 2 hides the transfer-amount line, fills the first extra-info line
        // with the order reference and hides the second; for type 2 these views keep their earlier
        // state.
        if (remittancePrice.get("type").getAsInt() != 2) {
            txtTransferAmount.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtExtraInfo1)).setText(new StringBuilder().append("Payment Reference: ").append(orderId).toString());
            findViewById(R.id.txtExtraInfo2).setVisibility(View.GONE);
        }

        // df formats every amount below and the tax percentage; the exchanger formatter is
        // initialised here before any formatting happens.
        DecimalManager df = DecimalManager.get();
        Global.initDecimalExchangerFormatter();
        // Without a taxName the label reads "Tax  5%:" with two spaces, because the empty name
        // still sits between the two spaces.
        String taxName = remittancePrice.has("taxName") ? remittancePrice.get("taxName").getAsString() : "";
        // The percentage goes into the label; the taxAmount block further down fills the value.
        // For example, taxPercentage 5 with taxAmount 0 ends with the panel hidden, and taxAmount
        // 2.5 shows "Tax <name> 5%:" beside the formatted amount.
        if (remittancePrice.get("taxPercentage").getAsDouble() > 0) {
            findViewById(R.id.lnrTaxPanel).setVisibility(View.VISIBLE);
            txtTax.setText("Tax " + taxName + " " + df.format(remittancePrice.get("taxPercentage").getAsDouble()) + "%:");
        }

        // service type
        if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            txtDeliveryType.setText(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
        } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            txtDeliveryType.setText(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
        } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            txtDeliveryType.setText(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
            // For cash-to-card, the account row is reused and relabelled "Card number", but only
            // when an account is set; values longer than 20 characters drop to 14dp so they fit.
            if (!Global.isEmptyString(remittanceInfo.getAccount())) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtAccountNumber)).setText(remittanceInfo.getAccount());
                ((TextView) findViewById(R.id.lblAccountNumber)).setText("Card number");
                if (remittanceInfo.getAccount().length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
            txtDeliveryType.setText(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
        } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            txtDeliveryType.setText(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);
            // For cash-to-mobile, the same account row shows the receiver's mobile under a
            // "Mobile" label, with the same 20-character shrink rule.
            if (!Global.isEmptyString(remittanceInfo.getReceiver().getMobile())) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.lblAccountNumber)).setText("Mobile");
                ((TextView) findViewById(R.id.txtAccountNumber)).setText(remittanceInfo.getReceiver().getMobile());
                if (remittanceInfo.getReceiver().getMobile().length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

        // For bank accounts, each detail prefers the receiver's own value and falls back to the
        // trimmed value on RemittanceInfo, e.g. an empty receiver bank name and "  City Bank "
        // there give "City Bank"; rows stay hidden when the chosen value is empty.
        if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            String bankName = Global.getEmptyString(remittanceInfo.getReceiver().getBankName()).isEmpty() ? remittanceInfo.getBankName().trim() : remittanceInfo.getReceiver().getBankName();
            String account = Global.getEmptyString(remittanceInfo.getReceiver().getAccount()).isEmpty() ? remittanceInfo.getAccount().trim() : remittanceInfo.getReceiver().getAccount();
            String swift = Global.getEmptyString(remittanceInfo.getReceiver().getSwift()).isEmpty() ? remittanceInfo.getSwift().trim() : remittanceInfo.getReceiver().getSwift();
            String sort = Global.getEmptyString(remittanceInfo.getReceiver().getSort()).isEmpty() ? remittanceInfo.getSort().trim() : remittanceInfo.getReceiver().getSort();
            String route = Global.getEmptyString(remittanceInfo.getReceiver().getRoute()).isEmpty() ? remittanceInfo.getRoute().trim() : remittanceInfo.getReceiver().getRoute();
            if (!Global.isEmptyString(bankName)) {
                findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtBankName)).setText(bankName);
            }
            // This can overwrite nothing from the cash-to-card branch, since serviceType matches
            // only one branch, but it follows the same 20-character shrink rule for long account
            // numbers.
            if (!Global.isEmptyString(account)) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtAccountNumber)).setText(account);
                if (account.length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            if (!Global.isEmptyString(swift)) {
                findViewById(R.id.lnrSwiftCode).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtSwift)).setText(swift);
            }
            if (!Global.isEmptyString(sort)) {
                findViewById(R.id.lnrSortCode).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtSort)).setText(sort);
            }
            if (!Global.isEmptyString(route)) {
                findViewById(R.id.lnrRouting).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtRouting)).setText(route);
            }
        }

        // All four amounts go through df, so they share its decimal format; the country name comes
        // from matching the receiveCountry id in the JSON against Global.allCountries.
        sendAmount.setText(df.format(remittancePrice.get("sendAmount").getAsDouble()));
        txtTotalValue.setText(df.format(remittancePrice.get("total").getAsDouble()));
        recAmount.setText(df.format(remittancePrice.get("receiveAmount").getAsDouble()));
        recCountry.setText(TextHelper.getByJsonId(remittancePrice, "receiveCountry", Global.allCountries).getName());
        charges.setText(df.format(remittancePrice.get("charges").getAsDouble()));
        // The send currency code labels the send, charges and total rows, and the receive code
        // labels the receive row; each getByJsonId call repeats the lookup.
        txtSendAmount.setText(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        txtSendCharges.setText(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        txtTotalAmountValue.setText(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        txtReceiveAmount.setText(TextHelper.getByJsonId(remittancePrice, "receiveCurrency", Global.allCurrencies).getCode());

        // Currency flags are looked up as drawables named after the lowercase currency code.
        // getIdentifier returns 0 when no such drawable exists, and the flag is then left empty.
        final int idSnd = getResources().getIdentifier(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", this.getPackageName());
        final int idRec = getResources().getIdentifier(TextHelper.getByJsonId(remittancePrice, "receiveCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", this.getPackageName());
        // idSnd is shared by the send, charges and total flags and later by the tax and discount
        // flags, so all send-side rows show the same image.
        imgSendCurrency.setImageResource(idSnd);
        imgCharges.setImageResource(idSnd);
        imgTotalAmount.setImageResource(idSnd);
        imgRecipientCurrency.setImageResource(idRec);

        // Runs after the taxPercentage block, so it decides final visibility: a taxAmount of 0
        // hides the panel even when the percentage is positive, and a positive amount shows it
        // even when the percentage is 0 and the label was never set.
        if (remittancePrice.get("taxAmount").getAsDouble() > 0) {
            findViewById(R.id.lnrTaxPanel).setVisibility(View.VISIBLE);
            taxValue.setText(df.format(remittancePrice.get("taxAmount").getAsDouble()));
            final TextView txtTaxCurrency = (TextView) findViewById(R.id.send_tax_currency);
            txtTaxCurrency.setText(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
            final ImageView imgTax = (ImageView) findViewById(R.id.img_tax_currency);
            imgTax.setImageResource(idSnd);
        } else {
            findViewById(R.id.lnrTaxPanel).setVisibility(View.GONE);
        }
        // The discount panel shows only for a positive discountAmount, with the send currency code
        // and flag, and is hidden otherwise.
        if (remittancePrice.get("discountAmount").getAsDouble() > 0) {
            findViewById(R.id.lnrDiscountPanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.discount_value)).setText(df.format(remittancePrice.get("discountAmount").getAsDouble()));
            final TextView txtDiscount = (TextView) findViewById(R.id.send_discount_currency);
            txtDiscount.setText(TextHelper.getByJsonId(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
            final ImageView imgDiscount = (ImageView) findViewById(R.id.img_discount_currency);
            imgDiscount.setImageResource(idSnd);
        } else {
            findViewById(R.id.lnrDiscountPanel).setVisibility(View.GONE);
        }

        // Same navigation as onBackPressed: it starts MainActivity, then finishAffinity finishes
        // this activity and those below it in the task with the same affinity.
        findViewById(R.id.btn_Dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemittanceSummary.this, MainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        });
    }

    /**
     * Resolves the destination country for the current remittance through TextHelper.findCountry
     * and takes its short hint and long message for pickupCode; a code that matches no branch
     * leaves both empty, which hides the hint row.
     */
    public void setHintField(String pickupCode) {
        String hintField = "";
        String hintMessage = "";
        RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();

        if (pickupCode.equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            hintField = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintCash();
            hintMessage = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintInfoCash();
        } else if (pickupCode.equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            hintField = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintAccount();
            hintMessage = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintInfoAccount();
        } else if (pickupCode.equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            hintField = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintCredit();
            hintMessage = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintInfoCredit();
        } else if (pickupCode.equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            hintField = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintMobile();
            hintMessage = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintInfoMobile();
        } else if (pickupCode.equals(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
            hintField = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintDoor();
            hintMessage = TextHelper.findCountry(remittanceInfo, Global.allCountries).getHintInfoDoor();
        }


        // Only hintField decides whether the row shows; hintMessage may still be empty and would
        // then open an empty dialog.
        if (hintField.isEmpty()) {
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.txtDelivery_type_hint)).setText(hintField);
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.VISIBLE);

            // Copied to a final local so the anonymous listener can capture it; each tap on
            // paymentInfoDetails passes it to Constant.showDialog along with "hint" and "Ok".
            final String finalHintMessage = hintMessage;
            findViewById(R.id.paymentInfoDetails).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.showDialog(RemittanceSummary.this, "hint", finalHintMessage, "Ok");
                }
            });
        }
    }

}
