package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.selnenix.customeViews.ReceiverCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class App6ProbeTest {
    static void show(Activity a) {
        System.out.println("Screen " + a + " Texts: " + Phone.texts(a));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) System.out.println("Dialog: " + Phone.texts(d.getWindow().getDecorView()));
    }

    @Test
    public void probe() {
        SendRemittanceActivity send = SendMoneyTest.compose(Phone.signIn("anna.smith@example.com", "Anna#2024"), "Philippines", "BDO Unibank", "100");
        send.findViewById(R.id.btnCalcfees).performClick();
        LinearLayout rows = send.findViewById(R.id.lstPaymentMethod);
        Phone.idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        send.findViewById(R.id.btnContinue).performClick();
        ReceiversListActivity list = (ReceiversListActivity) Phone.next();
        Phone.idleUntil(() -> list.receiverCards != null && !list.receiverCards.isEmpty());
        show(list);
        list.receiverCards.get(0).performClick();
        list.findViewById(R.id.btnContinue).performClick();
        Activity confirm = Phone.next();
        Phone.idleUntil(() -> false);
        show(confirm);
    }
}
