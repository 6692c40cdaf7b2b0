/*
 * Bottom navigation bar whose tab views are declared inside it in layout XML and found by id,
 * since nothing is inflated here. A screen calls setFooterCurrentActivity to record its page code
 * and wire the tab clicks, and setActivePage to tint the icons and labels for that page;
 * setNotificationIcon updates the badge. Dashboard and QR taps go through startActivityAndFinish,
 * which replaces the whole task, while the transfer tab opens SendRemittanceActivity on top of the
 * current screen. Tab handlers read and reset shared static state in Constant, RemittanceInfo and
 * SendRemittanceActivity.
 */
package com.selnenix.customeViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenix.Util.Constant;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.QRCodeActivity;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.SendRemittanceActivity;

public class Footer extends RelativeLayout {

    /**
     * Page codes passed to setActivePage and setFooterCurrentActivity; only SHIFT_SUBSCRIBE, REC
     * and INBOX get a highlighted tab, and the other codes leave every tab dimmed.
     */
    public final static int DASH_BOARD = 0;
    public final static int SHIFT_SUBSCRIBE = 1;
    public final static int REC = 2;
    public final static int INBOX = 3;
    public final static int FIRST_LEVEL = 4;
    public final static int SUB_ACTIVITY = 5;
    /**
     * Last page code given to setFooterCurrentActivity; setActivePage takes its own argument and
     * does not read this field.
     */
    public int currentActivity;
    public int previousActivity;


    public Footer(Context context)  {
        super(context);
    }



    public int getCurrentActivity() {
        return currentActivity;
    }

    @SuppressLint("ResourceAsColor")
    public void setActivePage(int currentActivity){
        // Each tab container must hold its icon ImageView at child 0 and its label TextView at
        // child 1; the casts below throw if the layout order changes.
        LinearLayout notiLayout = findViewById(R.id.noti_bottom);
        LinearLayout settLayout = findViewById(R.id.sett_bottom);
        LinearLayout dashBoardLayout = findViewById(R.id.dash_board_container);

        // Example: INBOX dims the home and barcode icons and grays both labels, leaving only the
        // transfer icon active; DASH_BOARD falls to default and dims all three icons.
        switch (currentActivity) {
            case SHIFT_SUBSCRIBE:
                ((TextView)dashBoardLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));

                ((TextView)notiLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((ImageView)dashBoardLayout.getChildAt(0)).
                        setImageResource(R.drawable.home);

                ((ImageView)settLayout.getChildAt(0)).
                        setImageResource(R.drawable.transfer_dis);

                ((ImageView)notiLayout.getChildAt(0)).
                        setImageResource(R.drawable.barcode_dis);
                break;
            case REC:
                ((TextView)dashBoardLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((TextView)notiLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));

                ((ImageView)dashBoardLayout.getChildAt(0)).
                        setImageResource(R.drawable.home_dis);

                ((ImageView)settLayout.getChildAt(0)).
                        setImageResource(R.drawable.transfer_dis);

                ((ImageView)notiLayout.getChildAt(0)).
                        setImageResource(R.drawable.barcode);
                break;
            case INBOX:
                ((TextView)dashBoardLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((TextView)notiLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((ImageView)dashBoardLayout.getChildAt(0)).
                        setImageResource(R.drawable.home_dis);

                ((ImageView)settLayout.getChildAt(0)).
                        setImageResource(R.drawable.transfer);

                ((ImageView)notiLayout.getChildAt(0)).
                        setImageResource(R.drawable.barcode_dis);

                break;
            default:
                ((TextView)dashBoardLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((TextView)notiLayout.getChildAt(1)).
                        setTextColor(ContextCompat.getColor(getContext(),R.color.grayCircleColor));

                ((ImageView)dashBoardLayout.getChildAt(0)).
                        setImageResource(R.drawable.home_dis);

                ((ImageView)settLayout.getChildAt(0)).
                        setImageResource(R.drawable.transfer_dis);

                ((ImageView)notiLayout.getChildAt(0)).
                        setImageResource(R.drawable.barcode_dis);
        }
    }

    public void setFooterCurrentActivity(int activity){
        currentActivity = activity;
        // The dashboard tab gets a listener only on pages other than the dashboard, so on the
        // dashboard itself this call attaches none.
        if (activity != DASH_BOARD)
        ((LinearLayout)findViewById(R.id.dash_board_container)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAndFinish(Footer.this,MainActivity.class);
            }
        });
        if(activity == REC) {
            int m = Constant.ACTIVITY_RECEIVERS;
        }



        // A customer id of 0 hides the QR tab with INVISIBLE, which keeps its space in the row;
        // its click listener is still attached below.
        if(Constant.customer.getId() == 0){
            findViewById(R.id.noti_bottom).setVisibility(INVISIBLE);
        }
        findViewById(R.id.noti_bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAndFinish(Footer.this,QRCodeActivity.class);
            }
        });

        findViewById(R.id.sett_bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks a new transfer once the pending count reaches the limit; only the dialog
                // is shown, and the shared state below is left as it was.
                if(Constant.countRemittances >= Constant.MAX_PENDING_REMITTANCES_COUNT){
                    Constant.showDialog(v.getContext(), "Max pending transfers", Constant.MAX_PENDING_REMITTANCES_COUNT_MSG,"Ok");
                    return;
                }
                // Resets the shared RemittanceInfo singleton and sets FROM_RESEND to 1 before
                // launching SendRemittanceActivity; unlike the other tabs, the current screen is
                // not finished.
                RemittanceInfo.getInstance().clearRemittanceInfo();
                SendRemittanceActivity.FROM_RESEND = 1;
                Intent intent = new Intent(getContext(), SendRemittanceActivity.class);
                getContext().startActivity(intent);

            }
        });

    }

    /**
     * Shows the unread count in the noti tab's noti_count badge; 0 hides the badge.
     */
    public void setNotificationIcon(int unreadedMessages){
        LinearLayout notiLayout = findViewById(R.id.noti_bottom);
        TextView badge = notiLayout.findViewById(R.id.noti_count);
        badge.setText(String.valueOf(unreadedMessages));
        badge.setVisibility(unreadedMessages > 0 ? VISIBLE : GONE);
    }

    /**
     * Records the previous page code, then does the same wiring as the one-argument overload.
     */
    public void setFooterCurrentActivity(int activity,int previousAct) {
        previousActivity = previousAct;
        setFooterCurrentActivity(activity);
    }

    public Footer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public Footer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Footer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Clears the shared RemittanceInfo, starts clasObj, turns off the transition animation and
     * finishes every activity in the current task with the same affinity, so the target becomes
     * the only screen. The footer's context must be an Activity, or the casts throw
     * ClassCastException. Returns the intent that was sent.
     */
    public static Intent startActivityAndFinish(Footer footer,Class clasObj) {

        RemittanceInfo.getInstance().clearRemittanceInfo();
        Intent intent = new Intent(footer.getContext(), clasObj);
        footer.getContext().startActivity(intent);
        ((Activity)footer.getContext()).overridePendingTransition(0, 0);
        ((Activity)footer.getContext()).finishAffinity();
        return intent;
    }
}
