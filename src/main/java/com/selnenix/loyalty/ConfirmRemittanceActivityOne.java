/*
 * Shows the confirmation screen for the remittance held in the RemittanceInfo singleton, fills its
 * amount, fee and currency rows from the stored price JSON, and sends the transfer once the user
 * confirms. For a bank-account transfer, onCreate disables Confirm and asks GetBanksById for the
 * bank's rules, and onResultSuccess stores them in bank, shows the receiver's bank rows and
 * enables Confirm again. The Confirm click checks the receiver against the earlier step, the bank
 * rules, the reason and the message, then shows a dialog and, when the quote needs it, verifies
 * the user. startTransfer then opens the KYC questions or calls SendTransfer with arguments chosen
 * by service type.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.selnenix.Util.Adapterable;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.controller.CheckPassword;
import com.selnenix.controller.GetBanksById;
import com.selnenix.controller.GetKYCQuestions;
import com.selnenix.controller.SendTransfer;
import com.selnenix.dialogs.ConfirmPasswordDialog;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.entity.Bank;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;
import com.selnenix.entity.RemittanceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import unnamed.TextHelper;

/**
 * Implements CallBack so that the GetBanksById reply started in onCreate comes back to
 * onResultSuccess, tagged with the fetch id passed to start.
 */
public class ConfirmRemittanceActivityOne extends AppCompatActivity implements CallBack {

    /**
     * avatarView shows the receiver's two initials; sendReasonView is a read-only looking field
     * that opens the reason dropdown on focus or tap.
     */
    public TextView avatarView, sendReasonView;
    /**
     * Label of the chosen sending reason, restored from RemittanceInfo or set by the dropdown; the
     * exact value "Others" means the real reason is the free text in otherReasonInput, and null or
     * empty blocks Confirm.
     */
    public String sendReason;
    public EditText otherReasonInput, messageInput;
    /**
     * Price quote JSON from RemittanceInfo; every key read with get(...).getAs... must be present,
     * since Gson's get returns null for a missing key, while taxName and the bank's
     * fixBranchCodeREQ are checked with has first.
     */
    public JsonObject remittancePrice;
    public RemittanceInfo remittanceInfo;
    /**
     * Bank rules from the GetBanksById reply; null until onResultSuccess runs, and read only on
     * the bank-account path, which keeps Confirm disabled until then.
     */
    public Bank bank;
    /**
     * Drawable id for the send currency, found by resource name; getIdentifier yields 0 when no
     * drawable has that name.
     */
    public int sendFlagId = 0;
    public DecimalManager decimalFormatter = DecimalManager.get();
    /**
     * Fetched only when the stored login method is the device lock screen, just before the
     * credential intent is built.
     */
    public KeyguardManager keyguardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_remittance);
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview, since it
        // shows amounts and account numbers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        sendReasonView = findViewById(R.id.sending_reason);
        otherReasonInput = findViewById(R.id.send_reason_other);
        messageInput = findViewById(R.id.txtMessage);

        // Wraps each string of Global.sendingReason in a SendReasonItem so SelectDropDown can list
        // them through Adapterable.getName; the dropdown hands the chosen item back as an Object
        // that is cast to Adapterable.
        List<Adapterable> reasons = new ArrayList<>();
        for (String s : Global.sendingReason)
            reasons.add(new SendReasonItem(s));

        // A visibility value of 2 both shows the reference message field here and makes it
        // mandatory in the Confirm handler; any other value hides it and skips that check.
        if (RemittanceInfo.getInstance().getVisibilityMessage() == 2) {
            messageInput.setVisibility(View.VISIBLE);
            findViewById(R.id.txtReferenceMessage).setVisibility(View.VISIBLE);
        } else {
            messageInput.setVisibility(View.GONE);
            findViewById(R.id.txtReferenceMessage).setVisibility(View.GONE);
        }


        // A reason already stored in RemittanceInfo is shown and copied into sendReason, so
        // Confirm passes the reason check without reopening the dropdown; "Others" also reveals
        // the free-text input and its label.
        if (RemittanceInfo.getInstance().getSendReason() != null) {
            sendReasonView.setText(RemittanceInfo.getInstance().getSendReason());
            sendReason = RemittanceInfo.getInstance().getSendReason();
            TextView txtOtherReason = findViewById(R.id.txtOtherSendReason);
            if (sendReason.equals("Others")) {
                otherReasonInput.setVisibility(View.VISIBLE);
                txtOtherReason.setVisibility(View.VISIBLE);
            } else {
                otherReasonInput.setVisibility(View.GONE);
                txtOtherReason.setText("");
                txtOtherReason.setVisibility(View.GONE);
            }
        }

        // Focus and click both open the same dropdown: focus covers the first touch that focuses
        // the field, while click covers later taps once it already has focus and no focus change
        // fires.
        sendReasonView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    SelectDropDown spinner = new SelectDropDown(ConfirmRemittanceActivityOne.this, reasons, sendReasonView);
                    spinner.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object obj, int i) {
                            // The choice is written to both sendReason and RemittanceInfo so it is
                            // restored the next time this screen is built; the "Others" test is
                            // case-sensitive.
                            sendReason = ((Adapterable) obj).getName();
                            RemittanceInfo.getInstance().setSendReason(sendReason);
                            TextView txtOtherReason = findViewById(R.id.txtOtherSendReason);
                            if (sendReason.equals("Others")) {
                                otherReasonInput.setVisibility(View.VISIBLE);
                                txtOtherReason.setVisibility(View.VISIBLE);
                            } else {
                                otherReasonInput.setVisibility(View.GONE);
                                txtOtherReason.setVisibility(View.GONE);
                            }
                        }
                    });
                    spinner.show();
                }
            }
        });
        // Same dropdown and listener as the focus path, for taps on a field that already has
        // focus.
        sendReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDropDown spinner = new SelectDropDown(ConfirmRemittanceActivityOne.this, reasons, sendReasonView);
                spinner.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object obj, int i) {
                        sendReason = ((Adapterable) obj).getName();
                        RemittanceInfo.getInstance().setSendReason(sendReason);
                        TextView txtOtherReason = findViewById(R.id.txtOtherSendReason);
                        if (sendReason.equals("Others")) {
                            otherReasonInput.setVisibility(View.VISIBLE);
                            txtOtherReason.setVisibility(View.VISIBLE);
                        } else {
                            otherReasonInput.setVisibility(View.GONE);
                            txtOtherReason.setVisibility(View.GONE);
                        }
                    }
                });
                spinner.show();
            }
        });

        TextView lblTax = findViewById(R.id.tax_text);
        TextView txtTax = findViewById(R.id.tax_value);
        TextView txtReceiveCountry = findViewById(R.id.rec_country_value);
        TextView txtCharges = findViewById(R.id.charges_value);
        TextView txtDiscountAmount = findViewById(R.id.discount_value);
        TextView receiverNickname = findViewById(R.id.txtConfirmNickname);
        TextView nicknameTxt = findViewById(R.id.txtNickname);
        TextView serviceTypeTxt = findViewById(R.id.service_type_value);
        TextView txtSendAmount = findViewById(R.id.send_amount_value);
        TextView sendCurrencyTxt = findViewById(R.id.send_amount_currency);
        ImageView imgSendCurrency = findViewById(R.id.img_send_currency);

        TextView sendTaxCurrencyTxt = findViewById(R.id.send_tax_currency);
        ImageView imgTaxCurrency = findViewById(R.id.img_tax_currency);
        TextView sendChargesCurrencyTxt = findViewById(R.id.send_charges_currency);
        ImageView imgChargesCurrency = findViewById(R.id.img_charges_currency);
        TextView sendDiscountCurrencyTxt = findViewById(R.id.send_discount_currency);
        ImageView imgDiscountCurrency = findViewById(R.id.img_discount_currency);
        TextView totalAmountTxt = findViewById(R.id.total_amount_currency);
        ImageView imgTotalCurrency = findViewById(R.id.img_total_currency);

        TextView receiveCurrencyTxt = findViewById(R.id.receive_amount_currency);
        ImageView imgReceiveCurrency = findViewById(R.id.img_receive_currency);

        TextView txtReceiveAmount = findViewById(R.id.rec_amount_value);
        TextView txtTotalAmount = findViewById(R.id.total_value);
        TextView receiverDetails = findViewById(R.id.receiverCountry);
        avatarView = findViewById(R.id.avatar);
        // The receiver must be set in RemittanceInfo before this screen opens; these lines read it
        // without a null check.
        receiverNickname.setText(RemittanceInfo.getInstance().getReceiver().getNickname());
        nicknameTxt.setText(RemittanceInfo.getInstance().getReceiver().getNickname());
        // The receiver's country row shows the name found in Global.allCountries under the
        // receiver's resident country id.
        receiverDetails.setText(Global.allCountries.get(RemittanceInfo.getInstance().getReceiver().getResidentContry()).getName());
        // Initials are the first character of the first and last names, e.g. "Sara" and "Khan"
        // give "SK"; both names must be non-empty, because substring(0, 1) throws on an empty
        // string.
        avatarView.setText(
                RemittanceInfo.getInstance().getReceiver().getFirst().substring(0, 1) +
                        RemittanceInfo.getInstance().getReceiver().getLast().substring(0, 1)
        );

        remittanceInfo = RemittanceInfo.getInstance();
        remittancePrice = remittanceInfo.getJsonRemittancePrice();
        // The hint row depends only on the quote's service type code, so it is set up before the
        // amount rows.
        setHintField(remittancePrice.get("serviceType").getAsString());

        Global.initDecimalExchangerFormatter();
        String taxName = "";
        // taxName is optional; without it the label is "Tax", two spaces, the formatted
        // taxPercentage and "%:".
        if (remittancePrice.has("taxName")) {
            taxName = remittancePrice.get("taxName").getAsString();
        }
        lblTax.setText("Tax " + taxName + " " + decimalFormatter.format( remittancePrice.get("taxPercentage").getAsDouble()) + "%:");

        TextView txtPaymentMethod = findViewById(R.id.txtpayment_method);
        txtPaymentMethod.setText(remittancePrice.get("name").getAsString());


        // Maps the quote's service type code to its display text, matching codes without regard to
        // case; an unknown code leaves the service type view as laid out.
        if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE))
            serviceTypeTxt.setText(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
        else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE))
            serviceTypeTxt.setText(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
        else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            serviceTypeTxt.setText(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);

            // For cash to card the account row is reused as "Card number" when an account was
            // entered in the earlier step; values over 20 characters drop to 14dip so they fit.
            if (!Global.isEmptyString(remittanceInfo.getAccount())) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                TextView txtAccountNumber = findViewById(R.id.txtAccountNumber);
                txtAccountNumber.setText(remittanceInfo.getAccount());
                TextView lblAccountNumber = (TextView) findViewById(R.id.lblAccountNumber);
                lblAccountNumber.setText("Card number");

                if (remittanceInfo.getAccount().length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

        } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE))
            serviceTypeTxt.setText(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
        else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            // For cash to mobile the same account row shows the receiver's mobile under the label
            // "Mobile", with the same 20-character shrink rule.
            serviceTypeTxt.setText(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);
            if (!Global.isEmptyString(remittanceInfo.getReceiver().getMobile())) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                TextView lblAccountNumber = (TextView) findViewById(R.id.lblAccountNumber);
                lblAccountNumber.setText("Mobile");
                ((TextView) findViewById(R.id.txtAccountNumber)).setText(remittanceInfo.getReceiver().getMobile());

                if (remittanceInfo.getReceiver().getMobile().length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            }
        }


        // Picks the bank to fetch rules for: the receiver profile's bank when its id is positive,
        // else the bank chosen in the earlier step, e.g. receiver bank 0 and step bank 17 fetch
        // bank 17.
        if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            int receiverBankId = -1;
            if(remittanceInfo.getReceiver().getBank() > 0){
                receiverBankId = remittanceInfo.getReceiver().getBank();
            }else{
                receiverBankId = remittanceInfo.getBankId();
            }
            // Confirm reads the bank's requirements, so it waits for this reply.
            findViewById(R.id.btnConfirmRemittance).setEnabled(false);
            // The fetch id ACTIVITY_CONFIRM_REMITTANCE comes back in onResultSuccess, which fills
            // bank only for that id.
            new GetBanksById().start(ConfirmRemittanceActivityOne.this, -1, -1, Constant.ACTIVITY_CONFIRM_REMITTANCE, "", receiverBankId);
        }

        // Amounts come from the quote as doubles and are shown through the shared DecimalManager
        // formatter.
        txtSendAmount.setText(decimalFormatter.format( remittancePrice.get("sendAmount").getAsDouble()));
        // The send currency code is looked up from the id under sendCurrency in
        // Global.allCurrencies and shown beside the send amount, tax, charges, discount and total
        // rows.
        sendCurrencyTxt.setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        sendTaxCurrencyTxt.setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        sendChargesCurrencyTxt.setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        sendDiscountCurrencyTxt.setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        totalAmountTxt.setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
        receiveCurrencyTxt.setText(TextHelper.lookupById(remittancePrice, "receiveCurrency", Global.allCurrencies).getCode());
        // Currency icons are drawables named after the lowercased currency code, e.g. code "EUR"
        // looks up drawable "eur"; Locale.ROOT keeps the lowercase form independent of the device
        // language.
        int resourceSendImage = getResources().getIdentifier(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());
        imgSendCurrency.setImageResource(resourceSendImage);
        imgTaxCurrency.setImageResource(resourceSendImage);
        imgChargesCurrency.setImageResource(resourceSendImage);
        imgDiscountCurrency.setImageResource(resourceSendImage);
        imgTotalCurrency.setImageResource(resourceSendImage);

        int resourceReceiveImage = getResources().getIdentifier(TextHelper.lookupById(remittancePrice, "receiveCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());
        imgReceiveCurrency.setImageResource(resourceReceiveImage);

        // Total and receive amount are taken as given in the quote; nothing here recomputes them
        // from send amount, charges, tax or discount.
        txtTotalAmount.setText(decimalFormatter.format( remittancePrice.get("total").getAsDouble()));
        txtReceiveAmount.setText(decimalFormatter.format( remittancePrice.get("receiveAmount").getAsDouble()));
        txtReceiveCountry.setText(TextHelper.lookupById(remittancePrice, "receiveCountry", Global.allCountries).getName());
        txtTax.setText(decimalFormatter.format( remittancePrice.get("taxAmount").getAsDouble()));
        txtCharges.setText(decimalFormatter.format( remittancePrice.get("charges").getAsDouble()) + " ");
        txtDiscountAmount.setText(decimalFormatter.format( remittancePrice.get("discountAmount").getAsDouble()));

        int resourceReceiveFlag = getResources().getIdentifier(TextHelper.lookupById(remittancePrice, "receiveCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());
        // Same lookup as resourceSendImage, kept in a field and reused for the tax and discount
        // panel icons below.
        sendFlagId = getResources().getIdentifier(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());


        // The tax panel shows only for a tax amount above zero; zero or a negative amount hides
        // it, and the visible case rewrites the same text and icon set above.
        if (remittancePrice.get("taxAmount").getAsDouble() > 0.0) {
            findViewById(R.id.lnrTaxPanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tax_value)).setText(decimalFormatter.format( remittancePrice.get("taxAmount").getAsDouble()));
            ((TextView) findViewById(R.id.send_tax_currency)).setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
            ((ImageView) findViewById(R.id.img_tax_currency)).setImageResource(sendFlagId);
        } else {
            findViewById(R.id.lnrTaxPanel).setVisibility(View.GONE);
        }

        // Same rule for the discount panel: shown only when discountAmount is above zero.
        if (remittancePrice.get("discountAmount").getAsDouble() > 0.0) {
            findViewById(R.id.lnrDiscountPanel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.discount_value)).setText(decimalFormatter.format( remittancePrice.get("discountAmount").getAsDouble()));
            ((TextView) findViewById(R.id.send_discount_currency)).setText(TextHelper.lookupById(remittancePrice, "sendCurrency", Global.allCurrencies).getCode());
            ((ImageView) findViewById(R.id.img_discount_currency)).setImageResource(sendFlagId);
        } else {
            findViewById(R.id.lnrDiscountPanel).setVisibility(View.GONE);
        }

        String lastKycDate = "";
        // An empty last KYC update date is passed when the customer has none; startTransfer later
        // routes to the KYC questions when that date is empty and Global.kycQuestions holds
        // entries.
        lastKycDate = Global.getEmptyString(Constant.customer.getLastKYCUpdate());
        new GetKYCQuestions().start(lastKycDate, remittanceInfo.getSendCountryId(), remittanceInfo.getReceiveCountryId());
        ((Button) findViewById(R.id.btnConfirmRemittance)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first stage of the Confirm click checks that the data entered in the earlier
                // step still matches the selected receiver; with no receiver it goes straight to
                // the per-service checks.
                if (RemittanceInfo.getInstance().getReceiver() != null) {

                    if (RemittanceInfo.getInstance().getJsonRemittancePrice() != null) {
                        // Service type is compared with equals here, so the code must match the
                        // constant exactly.
                        if (RemittanceInfo.getInstance().getJsonRemittancePrice().get("serviceType").getAsString().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                            // Step bank and receiver bank must be the same id, e.g. step bank 17
                            // and receiver bank 22 stop here with a message.
                            if (RemittanceInfo.getInstance().getBankId() != RemittanceInfo.getInstance().getReceiver().getBank()) {
                                Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Selected receiver bank not matching the provided bank in the previous step.");
                                return;
                            }

                            // A branch entered in the earlier step must equal the receiver's
                            // branch exactly; an empty or blank step branch skips this check.
                            boolean isBranchMatched = true;
                            if (!remittanceInfo.getBranch().trim().isEmpty()) {
                                if (!remittanceInfo.getBranch().equals(remittanceInfo.getReceiver().getBranch()))
                                    isBranchMatched = false;
                            }
                            if (!isBranchMatched) {
                                Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Selected receiver bank branch name not matching the provided bank branch name in the previous step.");
                                return;
                            }

                        } else if (RemittanceInfo.getInstance().getJsonRemittancePrice().get("serviceType").getAsString().equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {

                            // For Cash to Mobile check for operator
                            if (!(ReceiversListActivity.mobileOperator.getLength() == RemittanceInfo.getInstance().getReceiver().getMobile().length()
                                    && RemittanceInfo.getInstance().getReceiver().getMobile().startsWith(Global.allCountries.get(RemittanceInfo.getInstance().getReceiver().getResidentContry()).getDcc()))) {
                                // A mismatched mobile blocks Confirm here only when the operator
                                // has a nonzero length; a zero length falls through to the mobile
                                // check below, which rejects it.
                                if(ReceiversListActivity.mobileOperator.getLength() != 0){
                                    Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Update receiver mobile number.");
                                    return;
                                }
                            }

                        } else if (RemittanceInfo.getInstance().getJsonRemittancePrice().get("serviceType").getAsString().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                            // For Cash to Card check bank and card number
                            if (RemittanceInfo.getInstance().getReceiver() != null) {
                                // Runs only when the receiver has a card number and either card
                                // bank id is positive; both the bank id and the card number
                                // (ignoring case) must then match the earlier step, e.g. step bank
                                // 5 and receiver card bank 5 with "1234" on both sides pass.
                                if (!Global.getEmptyString(RemittanceInfo.getInstance().getReceiver().getBankCardNumber()).isEmpty())
                                    if (RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0 || remittanceInfo.getBankId() > 0) {
                                        int cardBankId = remittanceInfo.getBankId();
                                        int receiverCardBankId = RemittanceInfo.getInstance().getReceiver().getBankCardId();
                                        String cardNumber = remittanceInfo.getAccount();
                                        String receiverCardNumber = RemittanceInfo.getInstance().getReceiver().getBankCardNumber();
                                        if (cardBankId != receiverCardBankId || !cardNumber.equalsIgnoreCase(receiverCardNumber)) {
                                            Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "The provided bank or card number in the previous step not match the selected receiver data.");
                                            return;
                                        }
                                    }
                            }
                        }
                    } else {
                        // With no price quote the flow restarts: the send screen is opened with
                        // FROM_RESEND set to 1 and the stored remittance cleared.
                        Intent intent = new Intent(ConfirmRemittanceActivityOne.this, SendRemittanceActivity.class);
                        SendRemittanceActivity.FROM_RESEND = 1;
                        RemittanceInfo.getInstance().setRemittance(null);
                        startActivity(intent);
                        return;
                    }
                }

                // The second stage checks the receiver details that the fetched bank rules mark as
                // required, reading the rows onResultSuccess filled.
                if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {

                    // When the bank requires an IBAN, either the shown account or the receiver's
                    // stored account being a valid IBAN passes.
                    if (bank.getIbanReq() == Constant.STATUS_ACTIVE) {
                        if (!Global.isValidIBAN(((TextView) findViewById(R.id.txtAccountNumber)).getText().toString().trim())) {
                            if (!Global.isValidIBAN(remittanceInfo.getReceiver().getAccount())) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid IBAN, please fill IBAN in receiver profile", "Ok");
                                return;
                            }
                        }
                    } else {
                        // Without an IBAN rule the account must be non-empty and, for a nonzero
                        // accLen, exactly that long, e.g. accLen 10 and an 8-character account
                        // give "Account number length must be 10, ...".
                        if (((TextView) findViewById(R.id.txtAccountNumber)).getText().toString().trim().isEmpty()) {
                            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Account number, please fill Account number in receiver profile", "Ok");
                            return;
                        }
                        if (bank.getAccLen() != 0) {
                            if (((TextView) findViewById(R.id.txtAccountNumber)).getText().toString().trim().isEmpty()) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Account number, please fill Account number in receiver profile", "Ok");
                                return;
                            } else if (bank.getAccLen() != 0 && bank.getAccLen() != ((TextView) findViewById(R.id.txtAccountNumber)).getText().toString().trim().length()) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", TextHelper.newBuilder("Account number length must be ").append(bank.getAccLen()).append(", change it from receiver profile ").toString(), "Ok");
                                return;
                            }
                        }
                    }

                    // When the bank requires Swift/BIC, the shown Swift must be non-empty; its
                    // format is checked for every receive country id except 182.
                    if (bank.getSwiftReq() == Constant.STATUS_ACTIVE) {
                        // txtSwift gets text in onResultSuccess only when the receiver has a Swift
                        // and the bank requires one, so this reads what that step displayed.
                        String swift = ((TextView) findViewById(R.id.txtSwift)).getText().toString().trim();
                        if (swift.isEmpty()) {
                            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Swift / BIC, please fill Swift / BIC in receiver profile", "Ok");
                            return;
                        } else if (remittancePrice.get("receiveCountry").getAsInt() != 182) {
                            if (!Global.isValidSwift(swift)) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Swift / BIC Format" +
                                        "please change it from receiver profile", "Ok");
                                return;
                            }
                        }
                    }

                    // Sort code and routing number rows are only checked for non-empty text when
                    // the bank marks them as required.
                    if (bank.getSortReq() == Constant.STATUS_ACTIVE) {
                        if (((TextView) findViewById(R.id.txtSort)).getText().toString().trim().isEmpty()) {
                            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Sort code, please fill Sort code in receiver profile", "Ok");
                            return;
                        }
                    }

                    if (bank.getRouteReq() == Constant.STATUS_ACTIVE) {
                        if (((TextView) findViewById(R.id.txtRouting)).getText().toString().trim().isEmpty()) {
                            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Routing number, please fill Routing number in receiver profile", "Ok");
                            return;
                        }
                    }

                    // A fixed branch code rule requires the receiver's branch to be non-empty;
                    // otherwise the branch rule requires both a positive city id and a non-empty
                    // branch.
                    if (bank.getBranchCodeReq() == Constant.STATUS_ACTIVE) {
                        if (Global.getEmptyString(remittanceInfo.getReceiver().getBranch()).isEmpty()) {
                            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Branch Code, please fill Branch code in receiver profile", "Ok");
                            return;
                        }
                    } else {
                        if (bank.getBranchReq() == Constant.STATUS_ACTIVE) {
                            if (remittanceInfo.getReceiver().getCity() <= 0) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid City, please fill City in receiver profile", "Ok");
                                return;
                            }
                        }
                        if (bank.getBranchReq() == Constant.STATUS_ACTIVE) {
                            if (Global.getEmptyString(remittanceInfo.getReceiver().getBranch()).isEmpty()) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid Branch, please fill Branch in receiver profile", "Ok");
                                return;
                            }
                        }
                    }

                } else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
                    // Cash to mobile needs an operator with a nonzero length equal to the mobile's
                    // length, and a mobile that starts with the getDcc value of the receiver's
                    // country, e.g. length 12 with a 12-character mobile starting with that prefix
                    // passes.
                    if (ReceiversListActivity.mobileOperator.getLength() == 0 ||
                            ReceiversListActivity.mobileOperator.getLength() != RemittanceInfo.getInstance().getReceiver().getMobile().length()
                            || !RemittanceInfo.getInstance().getReceiver().getMobile().startsWith(Global.allCountries.get(RemittanceInfo.getInstance().getReceiver().getResidentContry()).getDcc())) {
                        Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Input", "Invalid mobile number, please fill mobile number in receiver profile", "Ok");
                        return;
                    }
                }


                // A reason must be chosen even when it was restored, since sendReason is only set
                // by the restore or the dropdown.
                if (sendReason == null || sendReason.isEmpty()) {
                    Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Select sending reason.");
                    return;

                }
                String reason = sendReason;
                // "Others" swaps the label for the typed text, which must not be empty; the text
                // is not trimmed.
                if (reason.equals("Others")) {
                    reason = otherReasonInput.getText().toString();
                    if (reason.isEmpty()) {
                        Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Please type sending reason.");
                        return;
                    }
                }

                // The reference message is mandatory only when the visibility value is 2, and
                // blank text counts as empty after trimming.
                if (messageInput.getText().toString().trim().isEmpty() && RemittanceInfo.getInstance().getVisibilityMessage() == 2) {
                    Constant.showDialogWithNoTitle(ConfirmRemittanceActivityOne.this, "Enter receiver message");
                    return;
                }

                // Final copy of the resolved reason for use inside the dialog listener.
                final String transferReason = reason;
                // The confirm dialog text depends on the payment method; its positive button
                // either verifies the user or sends right away.
                Constant.showConfirmDialog(ConfirmRemittanceActivityOne.this, confirmMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // When the quote needs an OTP, the user is verified by the login method
                        // stored in preferences: password dialog, device lock screen, or
                        // biometrics for any other value.
                        if (remittancePrice.get("otpRequired").getAsInt() == Constant.STATUS_ACTIVE) {

                            int loginType = new GlobalSharedPreference(ConfirmRemittanceActivityOne.this).getKeyInt(Constant.PERF_LOGIN_METHOD);

                            if(loginType == Constant.LOGIN_PASSWORD) {
                                ConfirmPasswordDialog dialog = new ConfirmPasswordDialog(ConfirmRemittanceActivityOne.this, ConfirmRemittanceActivityOne.this);
                                dialog.show();
                            }else if(loginType == Constant.LOGIN_UNLOCK){
                                // device lock screen credential
                                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                // createConfirmDeviceCredentialIntent returns null when the device
                                // has no secure lock set, so that case stops with a message; the
                                // result comes back to onActivityResult under request code 1338.
                                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Transaction Verification", "please enter your device password to verify transaction");
                                if (intent == null) {
                                    Constant.showDialog(ConfirmRemittanceActivityOne.this, "Error", "You must set lock type from device settings", "OK");
                                    return;
                                } else
                                    startActivityForResult(intent, 1338);

                            }else{
                                // fingerprint
                                authenticateByFingerprint();
                            }
                        } else
                            startTransfer(transferReason);
                    }
                });

            }
        });

    }


    /**
     * Builds the confirm text from the quote's payment type, quoting totalAmount as a string; the
     * two redirect types and the bank-transfer type each name where the payment is made, and any
     * other type gets a plain yes/no question.
     */
    public String confirmMessage() {
        if (remittancePrice.get("type").getAsInt() == Constant.PAYMENT_METHOD_FIRE) {
            return TextHelper.newBuilder("Now you will redirect to Fire.com to complete your payment of (").append(remittancePrice.get("totalAmount").getAsString()).append(").\n\n" +
                    "Once your payment completed your transfer will be proceed.").toString();

        } else if (remittancePrice.get("type").getAsInt() == Constant.PAYMENT_METHOD_TRUSTLY)
            return TextHelper.newBuilder("Now you will redirect to Trustly system to complete your payment of (").append(remittancePrice.get("totalAmount").getAsString()).append(").\n\n" +
                    "Once your payment completed your transfer will be proceed.").toString();
        else if (remittancePrice.get("type").getAsInt() == Constant.PAYMENT_METHOD_BANK)
            return TextHelper.newBuilder("Please make your payment of (").append(remittancePrice.get("totalAmount").getAsString()).append(") via bank transfer to SHIFT account. \n\n" +
                    "Once your payment received your transfer will be proceed.").toString();
        else
            return "Are you sure you want to confirm send your transfer?";

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ConfirmRemittanceActivityOne.this, MainActivity.class));
    }

    @Override
    public void onResultSuccess(JsonObject responseObject, int fetchId) {
        // A fresh Bank is made on every reply, and Confirm is enabled before the reply is checked,
        // so the error branch also enables it.
        bank = new Bank();
        findViewById(R.id.btnConfirmRemittance).setEnabled(true);
        if (responseObject.get("resultJSON") != null && fetchId == Constant.ACTIVITY_CONFIRM_REMITTANCE) {
            // Takes the first entry of the resultJSON array; an empty array throws here.
            JsonObject bankJson = responseObject.get("resultJSON").getAsJsonArray().get(0).getAsJsonObject();

            bank.setAccLen(bankJson.get("accLen").getAsInt());
            bank.setAgent(bankJson.get("agent").getAsString());
            bank.setId(bankJson.get("id").getAsInt());
            bank.setSwiftReq(bankJson.get("swiftREQ").getAsInt());
            bank.setIbanReq(bankJson.get("ibanREQ").getAsInt());
            bank.setSortReq(bankJson.get("sortREQ").getAsInt());
            bank.setRouteReq(bankJson.get("routeREQ").getAsInt());
            bank.setBranchReq(bankJson.get("branchREQ").getAsInt());
            // fixBranchCodeREQ is optional in the reply; when it is absent, branchCodeReq stays as
            // a new Bank has it.
            if (bankJson.has("fixBranchCodeREQ")) {
                bank.setBranchCodeReq(bankJson.get("fixBranchCodeREQ").getAsInt());
            }

            String bankName, swift, sort, route, accountNumber;

            // getEmptyString turns missing receiver values into text that isEmptyString can test
            // before any row is shown.
            bankName = Global.getEmptyString(remittanceInfo.getReceiver().getBankName());
            swift = Global.getEmptyString(remittanceInfo.getReceiver().getSwift());
            sort = Global.getEmptyString(remittanceInfo.getReceiver().getSort());
            route = Global.getEmptyString(remittanceInfo.getReceiver().getRoute());
            accountNumber = Global.getEmptyString(remittanceInfo.getReceiver().getAccount());

            if (!Global.isEmptyString(bankName)) {
                findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
                TextView txtBankName = findViewById(R.id.txtBankName);
                txtBankName.setText(bankName);
            }

            if (!Global.isEmptyString(accountNumber)) {
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                TextView txtAccountNumber = findViewById(R.id.txtAccountNumber);
                txtAccountNumber.setText(accountNumber);
                if (remittanceInfo.getReceiver().getAccount().length() > 20)
                    ((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            // Swift, sort and routing rows show only when the receiver has a value and the bank
            // marks it as required; the Confirm checks read these same views, so what is shown
            // here is what gets validated.
            if (!Global.isEmptyString(swift) && bank.getSwiftReq() == Constant.STATUS_ACTIVE) {
                findViewById(R.id.lnrSwiftCode).setVisibility(View.VISIBLE);
                TextView txtSwift = findViewById(R.id.txtSwift);
                txtSwift.setText(swift);
            }
            if (!Global.isEmptyString(sort) && bank.getSortReq() == Constant.STATUS_ACTIVE) {
                findViewById(R.id.lnrSortCode).setVisibility(View.VISIBLE);
                TextView txtSort = findViewById(R.id.txtSort);
                txtSort.setText(sort);
            }

            if (!Global.isEmptyString(route) && bank.getRouteReq() == Constant.STATUS_ACTIVE) {
                findViewById(R.id.lnrRouting).setVisibility(View.VISIBLE);
                TextView txtRouting = findViewById(R.id.txtRouting);
                txtRouting.setText(route);
            }


        } else {
            // On a bad reply the user can only acknowledge, and pressing Ok opens the main screen.
            Constant.showDialog(ConfirmRemittanceActivityOne.this, "Error", "Can't complete this process, please contact Shift support.", "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ConfirmRemittanceActivityOne.this, MainActivity.class);
                    startActivity(intent);
                }
            });
            return;
        }
    }

    @Override
    public void onResultFailure(String error, int fetchId) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Turns a pass/fail password outcome into a send or an error; the reason is worked out again
     * as in the Confirm click, which has already checked that sendReason is set before any
     * verification starts.
     */
    public void passwordConfirmed(boolean passStatus) {
        if (passStatus) startTransfer(sendReason.equals("Others") ? otherReasonInput.getText().toString() : sendReason);
        else Constant.showDialog(ConfirmRemittanceActivityOne.this, "Invalid Password","Invalid Password","Ok");
    }

    /**
     * Either hands the transfer to the KYC questions screen with its details stored in
     * RemittanceInfo, or sends it now through SendTransfer with arguments that depend on the
     * service type.
     */
    public final void startTransfer(String sendReason) {

        // The KYC route is taken only when questions were loaded and the customer has no last KYC
        // update date; otherwise the transfer is sent directly.
        if (Global.kycQuestions != null && Global.kycQuestions.size() > 0 && Global.getEmptyString(Constant.customer.getLastKYCUpdate()).isEmpty()) {
            // KYC questions must be answered before the transfer is sent
            RemittanceInfo.getInstance().setSendReason(sendReason);
            RemittanceInfo.getInstance().setMessage(messageInput.getText().toString().trim());
            if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                // The receiver's bank details go with the answers, as on the path without questions below.
                RemittanceInfo info = RemittanceInfo.getInstance();
                // Each detail is kept only under the same bank rule the direct path uses and is
                // otherwise set to "", e.g. a bank without the Swift rule stores an empty Swift.
                info.setAccount(this.bank.getId() > 0 ? Global.getEmptyString(info.getReceiver().getAccount()) : "");
                info.setSwift(this.bank.getSwiftReq() == Constant.STATUS_ACTIVE ? Global.getEmptyString(info.getReceiver().getSwift()) : "");
                info.setSort(this.bank.getSortReq() == Constant.STATUS_ACTIVE ? Global.getEmptyString(info.getReceiver().getSort()) : "");
                info.setRoute(this.bank.getRouteReq() == Constant.STATUS_ACTIVE ? Global.getEmptyString(info.getReceiver().getRoute()) : "");
            }
            startActivity(new Intent(ConfirmRemittanceActivityOne.this, KycQuestionsList.class));
        } else {
            // SendTransfer.start takes its 17 arguments by position, so each branch below must
            // keep the same order.
            SendTransfer sendT = new SendTransfer();

            if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                remittanceInfo = RemittanceInfo.getInstance();
                remittanceInfo.setMessage(messageInput.getText().toString().trim());
                // The receive agent comes from the fetched bank and is read back below as the
                // agent argument.
                remittanceInfo.setReceiveAgent(bank.getAgent());
                String branchCode = "";
                String routing = "";
                String swift = "";
                String account = "";
                String sort = "";
                String country = "";
                // This local int shadows the bank field; the Bank rules are reached through
                // this.bank in this branch.
                int bank = remittanceInfo.getReceiver().getBank();
                // City stays -1 and branchCode empty unless the bank's rules ask for them.
                int city = -1;
                // A fixed branch code rule sends the receiver's branch code; otherwise the branch
                // rule sends the receiver's city and branch name, and the same branchCode value
                // fills both of its argument positions.
                if (this.bank.getBranchCodeReq() == Constant.STATUS_ACTIVE)
                    branchCode = Global.getEmptyString(remittanceInfo.getReceiver().getBranchCode());
                else {
                    if (this.bank.getBranchReq() == Constant.STATUS_ACTIVE)
                        city = remittanceInfo.getReceiver().getCity();
                    if (this.bank.getBranchReq() == Constant.STATUS_ACTIVE)
                        branchCode =  Global.getEmptyString(remittanceInfo.getReceiver().getBranch());
                }

                // The account is sent whenever the fetched bank has a positive id; Swift, sort and
                // routing only when the bank marks them as required.
                if (this.bank.getId() > 0) account = Global.getEmptyString(remittanceInfo.getReceiver().getAccount());
                if (this.bank.getSwiftReq() == Constant.STATUS_ACTIVE) swift = Global.getEmptyString(remittanceInfo.getReceiver().getSwift());
                if (this.bank.getSortReq() == Constant.STATUS_ACTIVE) sort = Global.getEmptyString(remittanceInfo.getReceiver().getSort());
                if (this.bank.getRouteReq() == Constant.STATUS_ACTIVE) routing = Global.getEmptyString(remittanceInfo.getReceiver().getRoute());

                sendT.start(ConfirmRemittanceActivityOne.this,
                        remittanceInfo.getJsonRemittancePrice(),
                        Constant.customer.getId(),
                        RemittanceInfo.getInstance().getReceiver().getId(),
                        sendReason,
                        bank,
                        city,
                        branchCode,
                        account,
                        swift,
                        sort,
                        routing,
                        TextHelper.textOf(messageInput),
                        remittanceInfo.getThirdParty(),
                        country,
                        remittanceInfo.getReceiveAgent(),
                        branchCode);

            }
            else if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                // Cash to card sends the bank id and card number from the earlier step, with NULL
                // constants in the city, branch, Swift, sort, routing and last positions.
                sendT.start(ConfirmRemittanceActivityOne.this,
                        remittanceInfo.getJsonRemittancePrice(),
                        Constant.customer.getId(),
                        RemittanceInfo.getInstance().getReceiver().getId(),
                        sendReason,
                        remittanceInfo.getBankId(),
                        Constant.NULL_VALUE,
                        Constant.NULL_STRING,
                        remittanceInfo.getAccount(),
                        Constant.NULL_STRING,
                        Constant.NULL_STRING,
                        Constant.NULL_STRING,
                        TextHelper.textOf(messageInput),
                        remittanceInfo.getThirdParty(),
                        "",
                        remittanceInfo.getReceiveAgent(),
                        Constant.NULL_STRING);
            } else {

                // For the other services the account position carries a delivery string, which
                // stays NULL_STRING except for cash to mobile.
                String deliveryMessage = Constant.NULL_STRING;
                if (remittancePrice.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
                    // Cash to mobile sends the step account, a slash and the operator number; with
                    // no operator number it falls back to the selected operator's getMcc and
                    // getMnc values, a slash and the receiver's mobile.
                    deliveryMessage = remittanceInfo.getAccount() + "/" + remittanceInfo.getMobileOperatorNumber();
                    if (remittanceInfo.getMobileOperatorNumber().isEmpty()) {
                        if (remittanceInfo.getReceiver() != null && ReceiversListActivity.mobileOperator != null)
                            deliveryMessage = ReceiversListActivity.mobileOperator.getMcc() + ReceiversListActivity.mobileOperator.getMnc() + "/" + remittanceInfo.getReceiver().getMobile();
                    }
                }

                // The trimmed message is saved in RemittanceInfo before sending, as on the
                // bank-account path.
                remittanceInfo = RemittanceInfo.getInstance();
                remittanceInfo.setMessage(messageInput.getText().toString().trim());
                // Pickup, door and mobile transfers send the city id and branch chosen in the
                // earlier step and no bank id.
                sendT.start(ConfirmRemittanceActivityOne.this,
                        remittanceInfo.getJsonRemittancePrice(),
                        Constant.customer.getId(),
                        RemittanceInfo.getInstance().getReceiver().getId(),
                        sendReason,
                        Constant.NULL_VALUE,
                        remittanceInfo.getCityId(),
                        remittanceInfo.getBranch(),
                        deliveryMessage,
                        Constant.NULL_STRING,
                        Constant.NULL_STRING,
                        Constant.NULL_STRING,
                        TextHelper.textOf(messageInput),
                        remittanceInfo.getThirdParty(),
                        "",
                        remittanceInfo.getReceiveAgent(),
                        Constant.NULL_STRING);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1338 && resultCode == Activity.RESULT_OK) {

            String password = new GlobalSharedPreference(this).getKeyString(Constant.PERF_USER_PASSWORD);
            new CheckPassword().start(password, this);
        }
    }

    /**
     * Picks the hint pair for the service type from the receiver's country; codes are matched
     * exactly here, and an unmatched code leaves the hint empty, which hides the hint row.
     */
    public void setHintField(String serviceType) {
        RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
        String hintInfo = "";
        String hint = "";
        if (serviceType.equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            hint = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintCash();
            hintInfo = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintInfoCash();

        } else if (serviceType.equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            hint = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintAccount();
            hintInfo = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintInfoAccount();

        } else if (serviceType.equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            hint = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintCredit();
            hintInfo = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintInfoCredit();

        } else if (serviceType.equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            hint = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintMobile();
            hintInfo = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintInfoMobile();

        } else if (serviceType.equals(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
            hint = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintDoor();
            hintInfo = TextHelper.countryOfReceiver(remittanceInfo, Global.allCountries).getHintInfoDoor();

        }

        if (hint.isEmpty()) {
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.txtDelivery_type_hint)).setText(hint);
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.VISIBLE);
            // Final copy so the click listener shows the long hint text picked for this service
            // type.
            final String hintInfoText = hintInfo;
            findViewById(R.id.lnr_service_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.showDialog(ConfirmRemittanceActivityOne.this, "hint", hintInfoText, "Ok");

                }
            });
        }
    }

    /**
     * Adapts a plain reason string to Adapterable; getName returns the label that the dropdown
     * listener copies into sendReason.
     */
    public class SendReasonItem implements Adapterable {
        public final String name;

        SendReasonItem(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Verifies the user with biometrics before sending, using the platform prompt on API 29 and up
     * and the androidx prompt below it; success checks the stored password through CheckPassword,
     * and most failures fall back to the password dialog.
     */
    private void authenticateByFingerprint() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setConfirmationRequired(false) lets a passive biometric such as a face match succeed
            // without an extra tap; the Cancel button only shows a cancelled message.
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(this)
                    .setTitle("Authentication required")
                    .setDescription("")
                    .setConfirmationRequired(false)
                    .setNegativeButton("Cancel", ConfirmRemittanceActivityOne.this.getMainExecutor(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Constant.showDialog(ConfirmRemittanceActivityOne.this, "Canceled", "Verify Transaction Canceled", "OK");
                                }
                            }).build();

            CancellationSignal cancellationSignal = new CancellationSignal();

            biometricPrompt.authenticate(cancellationSignal, this.getMainExecutor(),
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            // Success does not send directly: the stored password is checked
                            // through CheckPassword with this activity first.
                            String password = new GlobalSharedPreference(ConfirmRemittanceActivityOne.this).getKeyString(Constant.PERF_USER_PASSWORD);
                            new CheckPassword().start(password, ConfirmRemittanceActivityOne.this);
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            // With no biometrics enrolled the user only gets a message; every
                            // other error opens the password dialog instead.
                            if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS) {
                                Constant.showDialog(ConfirmRemittanceActivityOne.this, "No Biometrics Exist", "No Biometrics Exist", "Ok");
                            } else {
                                ConfirmPasswordDialog sheet = new ConfirmPasswordDialog(ConfirmRemittanceActivityOne.this, ConfirmRemittanceActivityOne.this);
                                sheet.show();
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            ConfirmPasswordDialog sheet = new ConfirmPasswordDialog(ConfirmRemittanceActivityOne.this, ConfirmRemittanceActivityOne.this);
                            sheet.show();
                        }
                    });

        }else {
            // The executor posts callbacks to the UI thread so they can show dialogs; on this
            // prompt pressing Cancel is reported through onAuthenticationError, so it also opens
            // the password dialog.
            androidx.biometric.BiometricPrompt myBiometricPrompt = new androidx.biometric.BiometricPrompt(this,
                    new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            runOnUiThread(command);
                        }
                    },
                    new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            String password = new GlobalSharedPreference(ConfirmRemittanceActivityOne.this).getKeyString(Constant.PERF_USER_PASSWORD);
                            new CheckPassword().start(password, ConfirmRemittanceActivityOne.this);
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            ConfirmPasswordDialog sheet = new ConfirmPasswordDialog(ConfirmRemittanceActivityOne.this, ConfirmRemittanceActivityOne.this);
                            sheet.show();
                        }
                    });

            myBiometricPrompt.authenticate(new androidx.biometric.BiometricPrompt.PromptInfo.Builder().setTitle("Auth Required")
                    .setDescription("FingerPrint").setNegativeButtonText("Cancel").build());
        }

    }

}
