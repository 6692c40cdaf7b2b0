/*
 * Shows the read-only details of one remittance in a dialog. Values come from three sources: the
 * raw detailsJson, the Receiver and the Remittance entity. All the work happens in onCreate, after
 * super.onCreate, by looking up views by id and filling them. Optional rows (payment reference,
 * tax, discount, bank or card or mobile details, receive date, agent reference) are shown or
 * hidden depending on which values are present, non-empty or positive. Currency codes are resolved
 * once into the two flag fields, and those ids are reused for every amount row. The two buttons
 * pass the dialog itself to the delete and clone listeners.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.Remittance;
import com.selnenix.loyalty.R;

import unnamed.CloneClickListener;
import unnamed.DeleteClickListener;
import unnamed.TextHelper;

import java.util.Locale;

public class ViewRemDialog extends BaseShiftDialog {

    /**
     * Raw details read by key. sendReason, taxAmount, serviceType, recording, recordingNetCharges,
     * payout and status are read without a has() check, so they must be present; Gson's get
     * returns null for a missing key, and the chained getAs call would then throw.
     */
    public final JsonObject detailsJson;
    public final Receiver receiver;
    public final Remittance remittance;
    public final int dialogMode;
    public final Context context;
    /**
     * Drawable id of the send currency's flag, 0 until onCreate resolves it; getIdentifier also
     * returns 0 when no drawable has that name.
     */
    public int sendFlagResId = 0;
    public int receiveFlagResId = 0;
    public ViewRemDialog(Context context, JsonObject detailsJson, Receiver receiver, Remittance remittance,int dialogMode) {
        super(context);
        this.detailsJson = detailsJson;
        this.receiver = receiver;
        this.remittance = remittance;
        this.dialogMode = dialogMode;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView txtCountry = (TextView) findViewById(R.id.rec_country_value);
        TextView txtNickname = (TextView) findViewById(R.id.txtConfirmNickname);
        TextView txtServiceType = (TextView) findViewById(R.id.service_type_value);
        TextView txtRecording = (TextView) findViewById(R.id.send_amount_value);
        TextView txtCharges = (TextView) findViewById(R.id.charges_value);
        TextView txtPayout = (TextView) findViewById(R.id.rec_amount_value);
        TextView txtRtcString = (TextView) findViewById(R.id.rtc_string);
        TextView txtRtcValue = (TextView) findViewById(R.id.rtc_value);



        TextView txtSendReason = (TextView) findViewById(R.id.send_reason_value);
        TextView txtAvatar = (TextView) findViewById(R.id.avatar);
        TextView txtReceiveDateText = (TextView) findViewById(R.id.receive_date_string);
        TextView txtReceiveDateValue = (TextView) findViewById(R.id.receive_date_value);
        TextView txtPaymentMethod = (TextView) findViewById(R.id.paymentMethod);
        TextView txtStatus = (TextView) findViewById(R.id.status_text);

        TextView txtTransactionDate = (TextView) findViewById(R.id.send_Date_value);
        TextView txtSendAmountCode = (TextView) findViewById(R.id.txt_send_amount_code);
        TextView txtSendChargesCode = (TextView) findViewById(R.id.txt_charges_code);
        TextView txtSendTotalCode = (TextView) findViewById(R.id.txt_total_code);
        TextView txtRecAmountCode = (TextView) findViewById(R.id.txt_rec_amount_code);

        ImageView imgSendFlagAmount = (ImageView) findViewById(R.id.img_send_amount_flag);
        ImageView imgSendFlagCharges = (ImageView) findViewById(R.id.img_charges_flag);
        ImageView imgSendFlagTotal = (ImageView) findViewById(R.id.img_total_flag);
        ImageView imgRecFlagAmount = (ImageView) findViewById(R.id.img_rec_amount_flag);

        TextView currentRateStr = (TextView) findViewById(R.id.currentRate);

        // A currency code such as "GBP" is lower-cased to "gbp" and looked up as a drawable in
        // this app's package. The tax, discount and amount rows below pass the result straight to
        // getDrawable, so every currency code needs a matching drawable.
        receiveFlagResId = context.getResources().getIdentifier(TextHelper.getMapValue(detailsJson, "receiveCurrencyId", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        sendFlagResId = context.getResources().getIdentifier(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode().toLowerCase(Locale.ROOT), "drawable", context.getPackageName());

        txtNickname.setText(receiver.getNickname());
        // The avatar is the initials of the first and last names, e.g. "Ann" and "Lee" give "AL".
        // substring(0, 1) throws on an empty name, so both names need at least one character.
        txtAvatar.setText(receiver.getFirst().substring(0, 1) + receiver.getLast().substring(0, 1));
        DecimalManager dm = DecimalManager.get();

        txtSendReason.setText(detailsJson.get("sendReason").getAsString());

        String status = Global.getTransactionStatus(remittance.getStatus());
        // A suspended remittance that still needs shift authentication is labelled "Pending". The
        // colour and background below still use the raw status, so it keeps the suspended styling.
        if (remittance.getStatus() == Constant.REMITTANCE_STATUS_SUSPENDED && remittance.getNeedShiftAuthenticate() == Constant.STATUS_ACTIVE) {
            status = "Pending";
        }
        txtStatus.setText(status);
        txtStatus.setTextColor(ContextCompat.getColor(getContext(), Global.getTransactionStatusColor(remittance.getStatus())));
        txtStatus.setBackgroundResource(Global.getTransactionStatusBackgroundColor(remittance.getStatus()));

        txtTransactionDate.setText(remittance.getSendDate());


        // receiveDate is optional. When it is absent, both the label and the value are GONE, so
        // the row takes no space.
        if(detailsJson.has("receiveDate")){
            txtReceiveDateValue.setText(detailsJson.get("receiveDate").getAsString());
        }else{

            txtReceiveDateText.setVisibility(View.GONE);
            txtReceiveDateValue.setVisibility(View.GONE);
        }


        // The payment reference row is made visible only for a non-empty reference.
        if(!Global.isEmptyString(remittance.getPaymentReference())){
            findViewById(R.id.lnrPaymentReference).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.paymentReference)).setText(remittance.getPaymentReference());
        }
        // The tax row appears only for strictly positive tax. Like the charges row, it carries the
        // send currency's code and flag.
        if(detailsJson.get("taxAmount").getAsDouble()>0){
            findViewById(R.id.lnrTax).setVisibility(View.VISIBLE);

            detailsJson.get("taxAmount").getAsDouble();
            ((TextView)findViewById(R.id.taxAmount)).setText(dm.format(detailsJson.get("taxAmount").getAsDouble()));

            ((TextView)findViewById(R.id.txt_taxAmount_code)).setText(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode());

            ImageView img = (ImageView)findViewById(R.id.img_taxAmount_flag);
            img.setImageDrawable(context.getResources().getDrawable(sendFlagResId, context.getTheme()));
        }

        // The discount comes from the Remittance rather than the JSON, but uses the same
        // send-currency code and flag as tax.
        if(remittance.getDiscount()>0){
            findViewById(R.id.lnrDiscount).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.discount)).setText(dm.format(remittance.getDiscount()));

            ((TextView)findViewById(R.id.txt_discount_code)).setText(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode());
            ImageView img = (ImageView)findViewById(R.id.img_discount_flag);
            img.setImageDrawable(context.getResources().getDrawable(sendFlagResId, context.getTheme()));
        }

        TextView txtTotalValue = (TextView) findViewById(R.id.total_value);
        txtTotalValue.setText(dm.format(remittance.getTotalPaid()));

        txtPaymentMethod.setText(remittance.getPaymentMethod());


        // For bank-account transfers, each bank detail row is shown only when the Receiver's field
        // is non-empty.
        if(remittance.getServiceType().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)){
            if(!Global.isEmptyString(receiver.getBankName())){
                findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtBankName)).setText(receiver.getBankName());
            }

            if(!Global.isEmptyString(receiver.getAccount())){
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtAccountNumber)).setText(receiver.getAccount());
                // Account numbers longer than 20 characters drop to 14dip text.
                if(receiver.getAccount().length()>20){
                    ((TextView)findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }

            if(!Global.isEmptyString(receiver.getSwift())){
                findViewById(R.id.lnrSwiftCode).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtSwift)).setText(receiver.getSwift());
            }

            if(!Global.isEmptyString(receiver.getSort())){
                findViewById(R.id.lnrSortCode).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtSort)).setText(receiver.getSort());
            }

            if(!Global.isEmptyString(receiver.getRoute())){
                findViewById(R.id.lnrRouting).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtRouting)).setText(receiver.getRoute());
            }


        }

        // For cash-to-card transfers, the bank and account come from detailsJson rather than the
        // Receiver, and the rows are relabelled as bank name and card number. With no account, the
        // value is blanked but its row's visibility is left as it was.
        if(remittance.getServiceType().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)){

            if(detailsJson.has("bankName")){
                findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtBankName)).setText(detailsJson.get("bankName").getAsString());

                ((TextView)findViewById(R.id.lblBankName)).setText("Bank name");
            }

            if(detailsJson.has("account")){
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtAccountNumber)).setText(detailsJson.get("account").getAsString());
                if(detailsJson.get("account").getAsString().length()>20){
                    ((TextView)findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                ((TextView)findViewById(R.id.lblAccountNumber)).setText("Card number");
            }else{
                ((TextView)findViewById(R.id.txtAccountNumber)).setText("");
            }





        }

        // For cash-to-mobile transfers, the same two rows are reused and relabelled as mobile
        // operator and mobile.
        if(remittance.getServiceType().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)){

            if(detailsJson.has("bankName")){
                findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.txtBankName)).setText(detailsJson.get("bankName").getAsString());

                ((TextView)findViewById(R.id.lblBankName)).setText("Mobile operator");
            }

            if(detailsJson.has("account")){
                findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);

                // Account may be stored as "<prefix>/<number>"; show only the number part
                if(detailsJson.get("account").getAsString().contains("/") && detailsJson.get("account").getAsString().split("/").length>1){
                    ((TextView)findViewById(R.id.txtAccountNumber)).setText(detailsJson.get("account").getAsString().split("/")[1]);
                }else{
                    ((TextView)findViewById(R.id.txtAccountNumber)).setText(detailsJson.get("account").getAsString());
                }

                // The length check uses the whole stored string, prefix included. For example,
                // "44/0712345678901234567" is 22 characters, so the text shrinks even though the
                // number shown is 19 characters.
                if(detailsJson.get("account").getAsString().length()>20){
                    ((TextView)findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                ((TextView)findViewById(R.id.lblAccountNumber)).setText("Mobile");
            }else{
                ((TextView)findViewById(R.id.txtAccountNumber)).setText("");
            }





        }


        //Service type
        if (detailsJson.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE))
            txtServiceType.setText(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
        else if (detailsJson.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE))
            txtServiceType.setText(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
        else if (detailsJson.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE))
            txtServiceType.setText(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
        else if (detailsJson.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE))
            txtServiceType.setText(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
        else if (detailsJson.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE))
            txtServiceType.setText(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);


        // The send amount, charges and payout are formatted through the same DecimalManager
        // instance as the total, tax and discount above.
        txtRecording.setText(dm.format(detailsJson.get("recording").getAsDouble()));
        txtCharges.setText(dm.format(detailsJson.get("recordingNetCharges").getAsDouble()));

        txtPayout.setText(dm.format(detailsJson.get("payout").getAsDouble()));

        //Country name
        txtCountry.setText(TextHelper.getMapValue(detailsJson, "receiveCountryId", Global.allCountries).getName());

        // The amount, charges and total rows all show the send currency code; only the payout row
        // shows the receive currency.
        txtSendAmountCode.setText(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode());
        txtSendChargesCode.setText(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode());
        txtSendTotalCode.setText(TextHelper.getMapValue(detailsJson, "sendCurrencyId", Global.allCurrencies).getCode());
        txtRecAmountCode.setText(TextHelper.getMapValue(detailsJson, "receiveCurrencyId", Global.allCurrencies).getCode());

        Global.initDecimalExchangerFormatter();

        // The three send-side rows share sendFlagResId; the payout row uses receiveFlagResId. Both
        // were resolved at the top of onCreate.
        imgSendFlagAmount.setImageDrawable(context.getResources().getDrawable(sendFlagResId, context.getTheme()));
        imgSendFlagCharges.setImageDrawable(context.getResources().getDrawable(sendFlagResId, context.getTheme()));
        imgSendFlagTotal.setImageDrawable(context.getResources().getDrawable(sendFlagResId, context.getTheme()));
        imgRecFlagAmount.setImageDrawable(context.getResources().getDrawable(receiveFlagResId, context.getTheme()));

        //RTC
        if(detailsJson.get("rtcAgentRef") != null && !detailsJson.get("rtcAgentRef").isJsonNull() && !detailsJson.get("rtcAgentRef").getAsString().isEmpty()){
            txtRtcValue.setText(detailsJson.get("rtcAgentRef").getAsString());
        }else{
            // INVISIBLE, unlike the GONE used for the receive date, keeps the agent reference
            // row's space in the layout.
            txtRtcString.setVisibility(View.INVISIBLE);
            txtRtcValue.setVisibility(View.INVISIBLE);
        }

        Button btnClone = (Button) findViewById(R.id.btn_delete);
        // The button with id btn_delete stays visible only when the JSON status equals 7999;
        // otherwise it is GONE. The listener is attached either way.
        if(detailsJson.get("status").getAsInt() != 7999){
            btnClone.setVisibility(View.GONE);
        }

        btnClone.setOnClickListener(new DeleteClickListener( this));

        // The clone button is never hidden. Its listener, like the delete one, is given this
        // dialog.
        CloneClickListener onBtnConfirmClickListener = new CloneClickListener(this);
        findViewById(R.id.btn_clone).setOnClickListener(onBtnConfirmClickListener);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;

        // The window takes the full screen width and 95% of its height, e.g. 1080x2400 pixels
        // gives 1080x2280.
        getWindow().setLayout((int) width, (int) ((int) height * 0.95));
    }





    @Override
    public int getContentView() {
        // Layout whose view ids onCreate looks up.
        return R.layout.rem_view_dialog;
    }
}
