/*
 * Fills a list of receivers, one row per item, with the nickname and an avatar drawable looked up
 * by name at runtime. Rows are reused through a view holder kept in each row's tag. Each row's
 * info button carries its position as tag, and the adapter itself is the click listener. A click
 * stores the chosen receiver in the shared RemittanceInfo instance, puts ReceiverProfileActivity
 * into update mode through its static field, starts that screen and finishes the hosting activity,
 * so the constructor's context must be an Activity.
 */
package com.selnenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.selnenix.Util.Constant;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.ReceiverProfileActivity;

import java.util.ArrayList;

public class ReceiverAdapter extends ArrayAdapter<Receiver> implements View.OnClickListener {
    public Context context;
    public ReceiverAdapter(ArrayList<Receiver> receivers, Context context) {
        super(context, R.layout.receiver_item, receivers);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Receiver receiver = getItem(position);
        ReceiverViewHolder receiverViewHolder;
        final View result;
        // A row is inflated only when no recycled view is offered; the holder goes into the tag so
        // later binds skip findViewById.
        if(convertView == null) {
            receiverViewHolder = new ReceiverViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.receiver_item, parent, false);
            receiverViewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            receiverViewHolder.infoButton = (ImageView) convertView.findViewById(R.id.btnReceiverInfo);
            receiverViewHolder.avatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
            result=convertView;
            convertView.setTag(receiverViewHolder);
        } else {
            receiverViewHolder = (ReceiverViewHolder) convertView.getTag();
            result = convertView;
        }
        receiverViewHolder.nickname.setText(receiver.getNickname());

        // onClick reads this tag back to find the receiver; it is reset on every bind because
        // recycled rows move to other positions.
        receiverViewHolder.infoButton.setTag(position);

        // If getAvatar() yields 3 the name is "av3", resolved below to a drawable id in this app's
        // package.
        String image = "av" + receiver.getAvatar();//This is the way to find the drawable by name in runtime
        int ident = getContext().getResources().getIdentifier(image, "drawable", getContext().getPackageName());
        receiverViewHolder.avatar.setImageDrawable(getContext().getResources().getDrawable(ident, getContext().getTheme()));

        receiverViewHolder.infoButton.setOnClickListener(this);
        receiverViewHolder.avatar.setTag(position);

        return result;
    }

    @Override
    public void onClick(View v) {
        // The position tag set in getView maps the clicked view back to its row; the receiver is
        // stored before the switch, so it is set whichever view was clicked.
        int position = (Integer) v.getTag();
        Receiver receiver = getItem(position);
        RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
        remittanceInfo.setReceiver(receiver);
        switch(v.getId()) {
            case R.id.btnReceiverInfo:
                // The static action field selects update mode and must be set before the activity
                // is started.
                ReceiverProfileActivity.action = Constant.OPERATION_UPDATE;
                Intent intent = new Intent(context, ReceiverProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
                Snackbar.make(v, "Info Clicked", Snackbar.LENGTH_LONG).setAction("No action", null).show();
                break;
        }

    }
    /**
     * Caches a row's child views so each bind only sets values.
     */
    public static class ReceiverViewHolder {
        public TextView nickname;
        public ImageView avatar;
        public ImageView infoButton;
    }
}
