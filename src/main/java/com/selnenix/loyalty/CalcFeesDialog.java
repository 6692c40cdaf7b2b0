/*
 * Dialog that shows a fee breakdown taken from a JsonObject: exchange rates in both directions,
 * sending amount, tax, charges, discount, total and receive amount. Currency codes are looked up
 * in Global.allCurrencies by the sendCurrency and receiveCurrency ids. Amounts use the shared
 * DecimalManager and rates use the exchanger DecimalFormat. The close button dismisses the dialog.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;

import java.text.DecimalFormat;

public class CalcFeesDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button no;
    /**
     * Set by the constructor and read only when onCreate builds the labels.
     */
    public JsonObject feeData;

    public CalcFeesDialog(Activity a, JsonObject feeData) {
        super(a);
        c = a;
        this.feeData = feeData;

    }

    @Override
    public void onClick(View v) {

        // Both branches dismiss, so any view routed to this listener closes the dialog.
        switch (v.getId()) {
            case R.id.btn_close:
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_dialog);
        no = (Button) findViewById(R.id.btn_close);
        no.setOnClickListener(this);
        TextView txtRateSend=(TextView)findViewById(R.id.txtRateSend);
        TextView txtRateReceive=(TextView)findViewById(R.id.txtRateReceive);
        TextView txtSendAmount=(TextView)findViewById(R.id.txtSendAmount);
        TextView txtTaxes=(TextView)findViewById(R.id.txtTaxes);
        TextView txtCharges=(TextView)findViewById(R.id.txtCharges);
        TextView txtDiscount=(TextView)findViewById(R.id.txtDiscount);
        TextView txtTotalAmount=(TextView)findViewById(R.id.txtTotalAmount);
        TextView txtReceiveAmount=(TextView)findViewById(R.id.txtReceiveAmount);
        String taxName="";
        // taxName is optional; when absent it stays empty and the tax label reads "Tax :" followed
        // by the percentage.
        if(this.feeData.has("taxName"))
            taxName=this.feeData.get("taxName").getAsString();
        // Every field is read inside one try. A missing key or an unknown currency id throws, the
        // exception is logged, and every fee label is cleared so no layout text is shown as a fee.
        try{
            DecimalManager dd =DecimalManager.get();
            DecimalFormat df= Global.initDecimalExchangerFormatter();
                // Example: with send code "USD", receive code "EUR" and sendRate 3.5 the label is
                // "1 USD = " + df.format(3.5) + " EUR"; the next line uses receiveRate with the
                // codes swapped.
                txtRateSend.setText("1 "+Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode()+" = "+ df.format(feeData.get("sendRate").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("receiveCurrency").getAsInt()).getCode());
                txtRateReceive.setText("1 "+Global.allCurrencies.get(feeData.get("receiveCurrency").getAsInt()).getCode()+" = "+df.format(feeData.get("receiveRate").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode());
                txtSendAmount.setText("Sending Amount: " + dd.format(feeData.get("sendAmount").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode());
                // The tax percentage goes through dd.format, but taxAmount is shown as its raw
                // JSON string with no currency code.
                txtTaxes.setText("Tax " + taxName + ":" + dd.format(feeData.get("taxPercentage").getAsDouble())+": " + feeData.get("taxAmount").getAsString());
                // Charges, discount and total are all labelled with the send currency code.
                txtCharges.setText("Charges: " + dd.format(feeData.get("charges").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode());
                txtDiscount.setText("Discount: " + dd.format(feeData.get("discountAmount").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode());
                txtTotalAmount.setText("Total Amount: " + dd.format(feeData.get("total").getAsDouble()) + " " + Global.allCurrencies.get(feeData.get("sendCurrency").getAsInt()).getCode());
                txtReceiveAmount.setText("Receive Amount"+dd.format(feeData.get("receiveAmount").getAsDouble())+" "+Global.allCurrencies.get(feeData.get("receiveCurrency").getAsInt()).getCode());

        }catch (Exception e){
            Log.e("CalcFeesDialog", "Could not show fee data", e);
            txtRateSend.setText("");
            txtRateReceive.setText("");
            txtSendAmount.setText("");
            txtTaxes.setText("");
            txtCharges.setText("");
            txtDiscount.setText("");
            txtTotalAmount.setText("");
            txtReceiveAmount.setText("");
        }
    }
}
