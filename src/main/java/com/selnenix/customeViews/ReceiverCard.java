/*
 * Card showing one remittance receiver: initials avatar, nickname, country, and a detail line that
 * depends on the service type. init binds a Receiver and chooses between two modes: on the
 * receivers list the card and its edit button open ReceiverProfileActivity, otherwise the card
 * becomes selectable inside ReceiversListActivity. Opening the profile or selecting the card
 * writes the receiver into the shared RemittanceInfo singleton. For cash-to-mobile the static
 * mobileOperator must be set before init.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.entity.Country;
import com.selnenix.entity.MobileOperator;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.ReceiversListActivity;

import unnamed.TextHelper;

public class ReceiverCard extends RelativeLayout {

    public TextView nameView;
    public TextView countryView;
    public TextView detailsView;
    public TextView avatar;
    public ImageView editButton;
    public String serviceType;
    public Receiver receiver;
    public boolean selected;
    /**
     * Static, so one operator is shared by every card; init reads its length for cash-to-mobile
     * receivers and the profile listener reads its MCC and MNC.
     */
    public static MobileOperator mobileOperator ;



    public ReceiverCard(Context context) {
        super(context);
    }

    /**
     * Reads receiver and serviceType, so it works only after init has run; a null serviceType
     * throws on the first comparison.
     */
    public OnClickListener profileClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            RemittanceInfo.getInstance().setReceiver(receiver);
            ReceiverProfileActivity.action = Constant.OPERATION_UPDATE;
            if(serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)
                    ||serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)
            ) {
                if (mobileOperator != null && serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE) ) {
                    // For cash-to-mobile with an operator known, the account is set to the result
                    // of getMcc() + getMnc().
                    RemittanceInfo.getInstance().setAccount(mobileOperator.getMcc() + mobileOperator.getMnc());
                }
                ReceiverProfileActivity.FROM_ACTIVITY = Constant.ACTIVITY_RECEIVER_CARD;
            }
            Intent intent = new Intent(getContext(), ReceiverProfileActivity.class);
            // NEW_TASK lets the start succeed even when the card's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    };

    public void init(Receiver receiver, int activity, String serviceType) {
        avatar = findViewById(R.id.avatar);
        nameView = findViewById(R.id.rec_name);
        countryView = findViewById(R.id.rec_country);
        editButton = findViewById(R.id.edit_rec_button);
        detailsView = findViewById(R.id.add_bank);
        this.receiver = receiver;
        nameView.setText(receiver.getNickname());
        this.serviceType = serviceType;
        // The receiver's resident country must be a key in Global.allCountries, or getName below
        // throws.
        Country country = Global.allCountries.get(receiver.getResidentContry());
        countryView.setText(country.getName());

        if (serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)){
            // A bank id above 0 counts as having bank details; otherwise the line becomes a blue
            // link to the profile.
            if (receiver.getBank() > 0)
                detailsView.setText(TextHelper.newBuilder("Bank name :").append(receiver.getBankName()).toString());
            else{
                detailsView.setText("+ Add bank details");
                detailsView.setTextColor(getResources().getColor(R.color.blue));
                detailsView.setOnClickListener(profileClickListener);
            }
        }
        else if(serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)){
            // Example: operator length 10 and a 10-digit number starting with the country's
            // getDcc() value shows the number; a 9-digit number shows the update link; operator
            // length 0 skips the check and shows the number as is.
            if (mobileOperator.getLength() == receiver.getMobile().length() && receiver.getMobile().startsWith(Global.allCountries.get(receiver.getResidentContry()).getDcc())){
                detailsView.setText(receiver.getMobile());
            }else if (mobileOperator.getLength() != 0){
                detailsView.setText("+ Update Mobile number.");
                detailsView.setTextColor(getResources().getColor(R.color.blue));
                detailsView.setOnClickListener(profileClickListener);
            }else
                detailsView.setText(receiver.getMobile());
        } else
            detailsView.setText("");

        // Picks one of five avatar styles from the id, e.g. id 17 gives 17 % 5 = 2 and
        // receiver_circle2; a negative id gives a negative remainder that matches no case, leaving
        // the default style.
        int color = receiver.getId() % 5;
        // Initials take the first character of the first and last names, so both must be
        // non-empty.
        String initial = receiver.getFirst().substring(0,1) + receiver.getLast().substring(0,1) ;
        avatar.setText(initial);
        switch (color){
            case 0:
                avatar.setBackgroundResource(R.drawable.receiver_circle0);
                avatar.setTextColor(getResources().getColor(R.color.receiverColor0));
                break;
            case 1:
                avatar.setBackgroundResource(R.drawable.receiver_circle1);
                avatar.setTextColor(getResources().getColor(R.color.receiverColor1));
                break;
            case 2:
                avatar.setBackgroundResource(R.drawable.receiver_circle2);
                avatar.setTextColor(getResources().getColor(R.color.receiverColor2));
                break;
            case 3:
                avatar.setBackgroundResource(R.drawable.receiver_circle3);
                avatar.setTextColor(getResources().getColor(R.color.receiverColor3));
                break;
            case 4:
                avatar.setBackgroundResource(R.drawable.receiver_circle4);
                avatar.setTextColor(getResources().getColor(R.color.receiverColor4));
                break;
        }
        //if it is from recivers detail
        editButton.setOnClickListener(profileClickListener);

        // List mode: the whole card opens the profile and the detail line is hidden, including any
        // link set above.
        if (activity == Constant.ACTIVITY_RECEIVERS) {
            setOnClickListener(profileClickListener);
            findViewById(R.id.add_bank).setVisibility(GONE);
        }
        //if it is from selection dialog
        else {
            editButton.setVisibility(GONE);

            // Selection mode: manageSelection runs first on the hosting ReceiversListActivity, so
            // the context must be one, then this card is highlighted and marked selected.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ReceiversListActivity) getContext()).manageSelection();
                    setBackgroundResource(R.drawable.selectable_ripple_color_corner_rad);
                    setSelected(true);
                }
            });

            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((ReceiversListActivity) getContext()).manageSelection();
                    setBackgroundResource(R.drawable.selectable_ripple_color_corner_rad);
                    setSelected(true);
                    // Returning true consumes the long press so it does not also trigger the
                    // click.
                    return true;
                }
            });

        }
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setEditToolTip(String value){
        TooltipCompat.setTooltipText(editButton,value);
    }

    @Override
    public void setSelected(boolean selected) {

        // Selecting stores this card's receiver in RemittanceInfo; super is not called, so the
        // state lives only in the selected field that isSelected returns.
        if (selected) {
            RemittanceInfo.getInstance().setReceiver(receiver);
            getContext().getDrawable(R.drawable.selectable_ripple_color_corner_rad);
        } else {
            getContext().getDrawable(R.drawable.rounded_ripple);
        }
        this.selected = selected;
    }

    public ReceiverCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiverCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReceiverCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
