/*
 * Second remittance confirmation step. The user picks a payment method, which has one fixed
 * option, and a sending reason taken from Global.sendingReason, typing free text when "Others" is
 * chosen. SelectDropDown callbacks store the chosen names in two fields. The confirm button checks
 * both names and then starts SendTransfer. Besides the customer id, the reason and the static
 * kycAnswers, every argument comes from the RemittanceInfo instance. Back navigation plays a
 * slide-out animation.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.controller.SendTransfer;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.entity.RemittanceInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRemittanceActivityTwo extends AppCompatActivity {

    public String paymentMethodName;
    public String sendingReasonName;
    public EditText otherReasonInput;
    /**
     * Static, so its value is shared by every instance of this screen and is sent unchanged on
     * confirm; it is empty unless assigned.
     */
    public static String kycAnswers = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_remmitance_second);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        otherReasonInput = (EditText) findViewById(R.id.send_reason_other);
        View v = findViewById(R.id.payment_method_container);
        final TextView confirmTitle = (TextView) findViewById(R.id.confirm_title);
        final View pMethoContainer = v;
        final TextView sendReasonText = (TextView) findViewById(R.id.sending_reason);

        // An empty name is how the confirm button tells that nothing has been picked yet.
        paymentMethodName = "";
        sendingReasonName = "";


        final List<Adapterable> paymentMethodItems = new ArrayList<Adapterable>();
        // The payment list holds a single item, so the dropdown always offers just one choice.
        paymentMethodItems.add(new PaymentMethodItem("Pay Cash (Acme Agent)"));

        pMethoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDropDown selectDropDown = new SelectDropDown(ConfirmRemittanceActivityTwo.this, paymentMethodItems, confirmTitle);
                selectDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object obj, int position) {
                        paymentMethodName = ((Adapterable) obj).getName();
                    }
                });
                selectDropDown.show();
            }
        });


        final List<Adapterable> sendingReasonItems = new ArrayList<>();
        // The reason items are built once here, so later changes to Global.sendingReason do not
        // reach this screen until it is recreated.
        final List<String> sendingReasons = Global.sendingReason;

        for (String reason : sendingReasons)
            sendingReasonItems.add(new SendingReasonItem(reason));

        View reasonContainer = findViewById(R.id.send_reason_container);
        reasonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDropDown selectDropDown = new SelectDropDown(ConfirmRemittanceActivityTwo.this, sendingReasonItems, sendReasonText);
                selectDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object obj, int position) {
                        sendingReasonName = ((Adapterable) obj).getName();
                        // Only the exact, case-sensitive "Others" shows the free-text field; any
                        // other choice sets it to GONE, which also removes its space.
                        if (sendingReasonName.equals("Others"))
                            otherReasonInput.setVisibility(View.VISIBLE);
                        else
                            otherReasonInput.setVisibility(View.GONE);
                    }
                });
                selectDropDown.show();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment method is checked before the reason, so with neither picked only the
                // payment message appears.
                if (paymentMethodName.isEmpty()) {
                    Constant.showDialogWithNoTitle(ConfirmRemittanceActivityTwo.this, "Please choose a payment method.");
                    return;
                }
                if (sendingReasonName.isEmpty()) {
                    Constant.showDialogWithNoTitle(ConfirmRemittanceActivityTwo.this, "Please choose sending reason method.");
                    return;
                }
                String sendReason = sendingReasonName;
                // For "Others" the typed text replaces the reason. It is not trimmed, so "  "
                // passes the empty check and is sent as the reason.
                if (sendReason.equals("Others")) {
                    sendReason = otherReasonInput.getText().toString();
                    if (sendReason.isEmpty()) {
                        Constant.showDialogWithNoTitle(ConfirmRemittanceActivityTwo.this, "Please type sending reason.");
                        return;
                    }
                }

                SendTransfer sendTransfer = new SendTransfer();
                RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
                // RemittanceInfo values are read at the moment of the tap, together with the
                // customer id, the chosen reason and kycAnswers.
                sendTransfer.start(ConfirmRemittanceActivityTwo.this,
                        remittanceInfo.getJsonRemittancePrice(),
                        Constant.customer.getId(), RemittanceInfo.getInstance().getReceiver().getId(), sendReason,
                        remittanceInfo.getBankId(), remittanceInfo.getCityId(),
                        remittanceInfo.getBranch(), remittanceInfo.getAccount(),
                        remittanceInfo.getSwift(), remittanceInfo.getSort(),
                        remittanceInfo.getRoute(), remittanceInfo.getMessage(),
                        remittanceInfo.getThirdParty(),
                        kycAnswers, remittanceInfo.getReceiveAgent(), Constant.NULL_STRING);


            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the closing transition slides in from the left and
        // out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Wraps one reason string so SelectDropDown can list it; getName returns the reason unchanged.
     */
    public class SendingReasonItem implements Adapterable {
        public final String name;

        public SendingReasonItem(String reason) {
            name = reason;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * getName returns a fixed label whatever string the constructor receives.
     */
    public class PaymentMethodItem implements Adapterable {

        public PaymentMethodItem(String paymentName) {

        }

        @Override
        public String getName() {
            return "Pay Cash (Acme Agent)";
        }


    }
}
