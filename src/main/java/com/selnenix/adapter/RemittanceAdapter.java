/*
 * Lists remittances as rows showing the receiver's nickname and initials avatar, the send date,
 * the status and the formatted amount with its currency code. For each row the receiver is found
 * by id in Global.receivers, and the status text and colors come from Global. A ViewRemDialog is
 * built for the remittance; tapping the row's front layout shows it, and dismissing it refetches
 * the customer's transactions. Row views are reused through a view holder kept in each view's tag.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenix.Util.Constant;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;
import com.selnenix.controller.GetCustomerTransactions;
import com.selnenix.dialogs.ViewRemDialog;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.Remittance;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.R;

import java.util.ArrayList;

public class RemittanceAdapter extends ArrayAdapter<Remittance> {
    public final ArrayList<Remittance> remittances;
    /**
     * One shared DecimalManager formats every amount.
     */
    public DecimalManager formatter = DecimalManager.get();

    public RemittanceAdapter(ArrayList<Remittance> remittances, Context context) {
        super(context, R.layout.remittance_item, remittances);
        this.remittances = remittances;
    }

    @Override
    public int getItemViewType(int position) {
        Remittance remittance = remittances.get(position);
        // Status 7999 gives view type 1, every other status type 2.
        if (remittance.getStatus() == 7999)
            return 1;
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Remittance remittance = getItem(position);
        RemittanceViewHolder remittanceViewHolder;
        final View result;
        // Rows are inflated only when nothing is recycled; the holder kept in the tag spares later
        // binds the view lookups.
        if(convertView == null) {
            remittanceViewHolder = new RemittanceViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.remittance_item, parent, false);

            RelativeLayout swipeLayout =  (RelativeLayout) convertView.findViewById(R.id.swipe_layout);

            remittanceViewHolder.frontLayout = convertView.findViewById(R.id.front_layout);

            remittanceViewHolder.recipientName = (TextView) convertView.findViewById(R.id.rec_name);
            remittanceViewHolder.amount = (TextView) convertView.findViewById(R.id.transaction_amount);
            remittanceViewHolder.status = (TextView) convertView.findViewById(R.id.status);
            remittanceViewHolder.avatar = (TextView) convertView.findViewById(R.id.avatar);
            remittanceViewHolder.date = (TextView) convertView.findViewById(R.id.transaction_date);

            result=convertView;
            convertView.setTag(remittanceViewHolder);
        } else {
            remittanceViewHolder = (RemittanceViewHolder) convertView.getTag();
            result = convertView;
        }
        // These defaults stay when no receiver matches: an empty nickname and avatar, color slot
        // 0, and a null receiver handed to the dialog.
        Receiver receiver2Send = null;
        String receiverNickname = "";
        String avatarChars = "";
        int r = 0;
        // The scan has no break, so if two receivers share the id the last one wins.
        for(Receiver receiver : Global.receivers){
            if(receiver.getId() == remittance.getReceiverId()) {
                receiverNickname = receiver.getNickname();
                receiver2Send = receiver;
                // Takes the first letters of the first and last names; an empty name throws
                // StringIndexOutOfBoundsException.
                avatarChars = receiver.getFirst().substring(0, 1) + receiver.getLast().substring(0, 1);
                // The color slot uses the same modulo 5 as the receiver cards, e.g. id 7 gives
                // slot 2.
                r = receiver.getId()%5;
            }
        }

        remittanceViewHolder.recipientName.setText(receiverNickname);
        remittanceViewHolder.date.setText(remittance.getSendDate());
        String description = Global.getTransactionStatus(remittance.getStatus());
        // A suspended remittance that still needs shift authentication reads as "Pending"; the
        // colors set below still follow its real status.
        if(remittance.getStatus() == Constant.REMITTANCE_STATUS_SUSPENDED && remittance.getNeedShiftAuthenticate() == Constant.STATUS_ACTIVE) {
            description = "Pending";
        }
        remittanceViewHolder.status.setText(description);
        //Set the amount
        String paid = formatter.format(remittance.getRecording()) + " "+ Global.allCurrencies.get(remittance.getSendCurrencyId()).getCode();
        // The text is the formatted recording, a space, then the send currency's code from
        // Global.allCurrencies.
        remittanceViewHolder.amount.setText(paid);
        remittanceViewHolder.status.setTextColor(ContextCompat.getColor(getContext(), Global.getTransactionStatusColor(remittance.getStatus())));
        remittanceViewHolder.status.setBackgroundResource(Global.getTransactionStatusBackgroundColor(remittance.getStatus()));
        remittanceViewHolder.avatar.setText(avatarChars);
        switch(r){
            case 0: remittanceViewHolder.avatar.setBackgroundResource(R.drawable.receiver_circle0);
                remittanceViewHolder.avatar.setTextColor(getContext().getResources().getColor(R.color.receiverColor0));
                break;
            case 1:  remittanceViewHolder.avatar.setBackgroundResource(R.drawable.receiver_circle1);
                remittanceViewHolder.avatar.setTextColor(getContext().getResources().getColor(R.color.receiverColor1));
                break;
            case 2: remittanceViewHolder.avatar.setBackgroundResource(R.drawable.receiver_circle2);
                remittanceViewHolder.avatar.setTextColor(getContext().getResources().getColor(R.color.receiverColor2));
                break;
            case 3: remittanceViewHolder.avatar.setBackgroundResource(R.drawable.receiver_circle3);
                remittanceViewHolder.avatar.setTextColor(getContext().getResources().getColor(R.color.receiverColor3));
                break;
            case 4: remittanceViewHolder.avatar.setBackgroundResource(R.drawable.receiver_circle4);
                remittanceViewHolder.avatar.setTextColor(getContext().getResources().getColor(R.color.receiverColor4));
                break;
        }
        // A new dialog is created on every bind, holding this row's remittance and the receiver
        // found above.
        final ViewRemDialog dialog = new ViewRemDialog(getContext(), remittance.getRemObject(), receiver2Send, remittance, 2);
        // Dismissing the dialog always refetches the customer's transactions for the hosting
        // screen (the dashboard's short list or the full history), whatever was done in it.
        // Constant.customer must be set.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GetCustomerTransactions gc = new GetCustomerTransactions();
                // Hosted by MainActivity, the refetch asks for 10 transactions; from any other
                // screen it asks for 100.
                boolean main = getContext() instanceof MainActivity;
                gc.start(getContext(), Constant.customer.getId(), main ? GetCustomerTransactions.FROM_MAIN_ACTIVITY : GetCustomerTransactions.FROM_TRANSACTIONS_ACTIVITY, main ? 10 : 100);
            }
        });
        remittanceViewHolder.frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation style is set on the dialog's window just before each show.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
            }
        });
        return result;
    }


    /**
     * Caches a row's views; frontLayout is the tap target that opens the dialog.
     */
    public static class RemittanceViewHolder {
        public TextView recipientName;
        public TextView amount;
        public TextView status;
        public TextView avatar;
        public TextView date;
        public View frontLayout;
    }
}
