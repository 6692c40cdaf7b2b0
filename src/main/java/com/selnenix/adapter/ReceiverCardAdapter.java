/*
 * Binds receivers into RecyclerView cards, where an entry with id -9999 is drawn as an action card
 * (a "+" avatar, no country, 115dp high) and every other entry as a receiver card with initials,
 * country name and a color picked from the id. The adapter is the click listener for each card's
 * avatar, country and nickname, and all three carry the card's position as tag. A click on the
 * action card opens ReceiverProfileActivity in add mode. A click on a receiver stores it in the
 * shared RemittanceInfo and opens SendRemittanceActivity, unless the pending-transfer limit in
 * Constant is reached, in which case only a dialog is shown.
 */
package com.selnenix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.SendRemittanceActivity;

import java.util.List;

public class ReceiverCardAdapter extends RecyclerView.Adapter<ReceiverCardAdapter.ReceiverCardViewHolder> implements View.OnClickListener {

    /**
     * The list is held as given, not copied, so changes callers make to it show on the next count
     * or bind.
     */
    public final List<Receiver> receivers;

    public ReceiverCardAdapter(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    @Override
    public int getItemCount() {
        return receivers.size();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Receiver receiver = receivers.get(position);
        // -9999 marks the action entry, matched the same way in onBindViewHolder.
        if(receiver.getId() == -9999) {//Action Row button
            ReceiverProfileActivity.action = Constant.OPERATION_ADD;
            Intent intent = new Intent(v.getContext(), ReceiverProfileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        } else {
            // The stored receiver comes from Global.receivers at the clicked index, not from this
            // adapter's list, so both lists must hold the same entry at each position.
            Receiver selectedReceiver = Global.receivers.get(position);
            RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
            remittanceInfo.setReceiver(selectedReceiver);
            // With countRemittances at or above the maximum, e.g. 5 with a maximum of 5, only the
            // dialog appears and no screen is started.
            if(Constant.countRemittances >= Constant.MAX_PENDING_REMITTANCES_COUNT) {
                Constant.showDialog(v.getContext(), "Max pending transfers", Constant.MAX_PENDING_REMITTANCES_COUNT_MSG, "Ok");
            } else {
                // The static FROM_RESEND flag is set to 1 before the intent is started.
                SendRemittanceActivity.FROM_RESEND = 1;
                Intent intent = new Intent(v.getContext(), SendRemittanceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The view's context is cast to Activity right after this, so cards must be
                // inflated from an activity context for this branch.
                v.getContext().startActivity(intent);
                ((Activity)v.getContext()).finish();
            }
        }
    }

    @Override
    public void onBindViewHolder(ReceiverCardViewHolder holder, int position) {
        final Receiver receiver = receivers.get(position);
        if(receivers.get(position).getId() == -9999) { //Action Row
            holder.nickname.setText(receiver.getNickname());
            holder.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // 115dp is converted to pixels with the display density, e.g. 115 × 2.0 = 230 px on a
            // density-2 screen.
            float dp = 115f;
            Resources r = holder.itemView.getContext().getResources();
            float px = dp * r.getDisplayMetrics().density;
            // The card, two levels above the nickname view, gets full width and that height; a
            // holder later reused for a regular row gets its original height back.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) px);
            ((CardView)holder.nickname.getParent().getParent()).setLayoutParams(layoutParams);
            holder.country.setVisibility(View.GONE);
            String image = "av" + receiver.getAvatar();//This is the way to find the drawable by name in runtime
            holder.itemView.getContext().getResources().getIdentifier(image, "drawable", holder.itemView.getContext().getPackageName());
            holder.avatar.setText("+");
            // The same position tag goes on all three clickable views, so any of them reaches
            // onClick with the right index.
            holder.avatar.setTag(position);
            holder.country.setTag(position);
            holder.nickname.setTag(position);
            holder.avatar.setOnClickListener(this);
            holder.country.setOnClickListener(this);
            holder.nickname.setOnClickListener(this);
            holder.avatar.setBackgroundResource(R.drawable.receiver_circle_1);
        } else { //Regular Row
            holder.nickname.setText(receiver.getNickname());
            // A holder once used for the action card would keep the 115dp height, so regular rows
            // restore the height captured when the holder was created.
            ViewGroup.LayoutParams cardParams = ((CardView)holder.nickname.getParent().getParent()).getLayoutParams();
            cardParams.height = holder.cardHeight;
            ((CardView)holder.nickname.getParent().getParent()).setLayoutParams(cardParams);
            holder.country.setVisibility(View.VISIBLE);
            // The country name is looked up in Global.allCountries by the receiver's resident
            // country.
            holder.country.setText(Global.allCountries.get(receiver.getResidentContry()).getName());
            String image = "av" + receiver.getAvatar();//This is the way to find the drawable by name in runtime
            holder.itemView.getContext().getResources().getIdentifier(image, "drawable", holder.itemView.getContext().getPackageName());
            // Initials are the first characters of the first and last names, e.g. names starting
            // with A and R give "AR"; an empty name throws StringIndexOutOfBoundsException.
            String initial = receiver.getFirst().substring(0, 1) + receiver.getLast().substring(0, 1);
            holder.avatar.setText(initial);
            holder.avatar.setTag(position);
            holder.country.setTag(position);
            holder.nickname.setTag(position);
            holder.avatar.setOnClickListener(this);
            holder.country.setOnClickListener(this);
            holder.nickname.setOnClickListener(this);
            // The id modulo 5 picks one of five circle and text color pairs, e.g. id 12 gives 2
            // and receiver_circle2; a negative id gives a negative remainder that matches no case
            // and leaves the recycled view's background.
            switch(receiver.getId()%5) {
                case 0: holder.avatar.setBackgroundResource(R.drawable.receiver_circle0);
                    holder.avatar.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.receiverColor0));
                    break;
                case 1:  holder.avatar.setBackgroundResource(R.drawable.receiver_circle1);
                    holder.avatar.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.receiverColor1));
                    break;
                case 2: holder.avatar.setBackgroundResource(R.drawable.receiver_circle2);
                    holder.avatar.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.receiverColor2));
                    break;
                case 3: holder.avatar.setBackgroundResource(R.drawable.receiver_circle3);
                    holder.avatar.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.receiverColor3));
                    break;
                case 4: holder.avatar.setBackgroundResource(R.drawable.receiver_circle4);
                    holder.avatar.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.receiverColor4));
                    break;
            }
        }
    }

    @Override
    @NonNull
    public ReceiverCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses one layout; the action and regular looks are applied in
        // onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_card_item, parent, false);
        return new ReceiverCardViewHolder(v);
    }

    public class ReceiverCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nickname;
        public TextView country;
        public TextView avatar;
        /**
         * The height from the layout's own params, read before any bind changes it, so regular
         * rows can restore it.
         */
        private int cardHeight;

        public ReceiverCardViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            country = (TextView) itemView.findViewById(R.id.country);
            avatar = (TextView) itemView.findViewById(R.id.avatar);
            // The card is the nickname view's grandparent, the same view that onBindViewHolder
            // casts to CardView.
            cardHeight = ((View) nickname.getParent().getParent()).getLayoutParams().height;
        }
    }
}
