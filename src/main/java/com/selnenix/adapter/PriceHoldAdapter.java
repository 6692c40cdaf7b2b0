/*
 * Shows held remittances as list rows and starts a new transfer from one when its row is tapped.
 * getView finds the row's receiver in Global.receivers for the nickname and the initials avatar,
 * and looks up country and currency text by id. A tap first checks Constant.customer's status and
 * shows a dialog for 5, 4 or any other status besides 1. For status 1, the remittance's details
 * are copied into the RemittanceInfo singleton and the next screen is chosen. That screen is
 * confirmation when the remittance has a receiver, adding a receiver when the receiver list is
 * empty, and otherwise the receiver list after a profile-completeness check.
 */
package com.selnenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.Remittance;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.ConfirmRemittanceActivityOne;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.ReceiversListActivity;

import java.util.ArrayList;

import unnamed.PriceHoldCloseCallback;
import unnamed.PriceHoldProfileCallback;
import unnamed.PriceHoldRegisterCallback;

public class PriceHoldAdapter extends ArrayAdapter<Remittance> {

    /**
     * The same list object is handed to the superclass, so position lookups here match getItem.
     */
    private final ArrayList<Remittance> itemsList ;
    /**
     * Kept for the dialogs, which receive this context rather than getContext().
     */
    private Context context;
    /**
     * A receiver id above this value means the remittance already has a receiver.
     */
    private final static int DEFAULT_ZERO = 0;






    public PriceHoldAdapter(ArrayList<Remittance> data,Context context) {
        super(context, R.layout.price_hold_item, data);
        itemsList = data;
        this.context = context;
    }



    @Override
    public int getItemViewType(int position) {

        return (itemsList.get( position )
                .getStatus() == 7999) ? 1 : 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Get the data item for this position
        Remittance remObject = getItem( position );

        // View lookup cache stored in tag
        PriceHoldViewHolder holder;


        // Check whether View is exist or not ?
        if(convertView == null){

            // Instantiate Holder
            holder = new PriceHoldViewHolder();

            // Inflate the item view
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.price_hold_item, parent, false);

            // These are the components which are inside of swipe_layout in each list view item.
            holder.swipeLayout = convertView.findViewById(R.id.swipe_layout);
            holder.recNameView = convertView.findViewById(R.id.rec_name);
            holder.amountView = convertView.findViewById(R.id.transaction_amount);
            holder.statusView = convertView.findViewById(R.id.status);
            holder.avatarView = convertView.findViewById(R.id.avatar);
            holder.countryView = convertView.findViewById(R.id.destination_country);

            convertView.setTag( holder );
        } else {

            // Exit and just get view
            holder=(PriceHoldViewHolder) convertView.getTag();
        }


        // Defaults used when no receiver in Global.receivers has the remittance's receiver id: the
        // avatar text stays empty and shape 0 is used.
        String recNickName = "";
        String avatarName = "";

        Receiver receiver = null;
        int avatarShape = 0;
        // The loop does not stop at a match, so if ids repeat, the last matching receiver wins.
        for (Receiver rec : Global.receivers) {
            if (rec.getId() == remObject.getReceiverId()) {


                receiver = rec;
                recNickName = rec.getNickname();
                // Initials are the first character of first and last name, so "Ana" and "Diaz"
                // give "AD"; both name parts must be non-empty.
                avatarName = rec.getFirst().substring(0, 1) + rec.getLast().substring(0, 1);
                // Picks one of five avatar styles from the id; id 12 gives 12 % 5 = 2.
                avatarShape = rec.getId() % 5;
            }


        }





        // Populate the data into the template view using the data object
        holder.recNameView.setText(Global.getEmptyString(recNickName).isEmpty() ? "N/A" : recNickName);
        // Country and currency are looked up by ids taken from the remittance, so those ids must
        // be present in Global.allCountries and Global.allCurrencies.
        holder.countryView.setText(Global.allCountries.get(remObject.getReceiveCountryId()).getName());

        // The status text is always "Continue", while its color and background still follow the
        // remittance's status code.
        holder.statusView.setText("Continue");
        holder.amountView.setText(remObject.getRecording()+" "+  Global.allCurrencies.get(remObject.getSendCurrencyId()).getCode() );
        holder.statusView.setTextColor(ContextCompat.getColor(getContext(), Global.getTransactionStatusColor(remObject.getStatus())));
        holder.statusView.setBackgroundResource((Global.getTransactionStatusBackgroundColor(remObject.getStatus())));

        holder.avatarView.setText(avatarName);
        // The cases cover the remainders 0 to 4 of a non-negative id, pairing each circle drawable
        // with its matching text color.
        switch (avatarShape){
            case 1:
                holder.avatarView.setBackgroundResource(R.drawable.receiver_circle1);
                holder.avatarView.setTextColor(getContext().getResources().getColor(R.color.receiverColor1));
                break;
            case 2:
                holder.avatarView.setBackgroundResource(R.drawable.receiver_circle2);
                holder.avatarView.setTextColor(getContext().getResources().getColor(R.color.receiverColor2));
                break;
            case 3:
                holder.avatarView.setBackgroundResource(R.drawable.receiver_circle3);
                holder.avatarView.setTextColor(getContext().getResources().getColor(R.color.receiverColor3));
                break;
            case 4:
                holder.avatarView.setBackgroundResource(R.drawable.receiver_circle4);
                holder.avatarView.setTextColor(getContext().getResources().getColor(R.color.receiverColor4));
                break;
            case 0:
                holder.avatarView.setBackgroundResource(R.drawable.receiver_circle0);
                holder.avatarView.setTextColor(getContext().getResources().getColor(R.color.receiverColor0));
                break;
        }


        // The anonymous listener needs an effectively final local, and receiver is reassigned in
        // the loop, so it is copied here.
        final Receiver ref = receiver;
        // A new listener is set on each getView call, replacing the one from a recycled row so a
        // tap acts on this row's remittance.
        holder.swipeLayout.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Order matters: statuses 5 and 4 are checked before the general != 1 case, which
                // would otherwise catch them too.
                if (Constant.customer.getStatus() == 5){

                    Constant.showDialog(context,"Complete your account registration","Please complete your account registration and verify your identity by our remote verification process.","Complete Registration", new PriceHoldRegisterCallback(PriceHoldAdapter.this),
                            "Close",new PriceHoldCloseCallback(PriceHoldAdapter.this));

                } else if (Constant.customer.getStatus() == 4){
                    Constant.showDialog(context,"Your account registration rejected.","Your account registration rejected. \n\n"+
                                    "Please complete your account registration again and verify your identity by our remote verification process.","Complete Registration",
                            new PriceHoldRegisterCallback(PriceHoldAdapter.this), "Close",new PriceHoldCloseCallback(PriceHoldAdapter.this));

                } else if (Constant.customer.getStatus() != 1){
                    Constant.showDialog(context,"Waiting approval","Wait until your profile approved.","Ok");
                } else {

                    // Singleton remittance info
                    RemittanceInfo instance = RemittanceInfo.getInstance();
                    // The full remittance JSON is stored first; the fields below are then read
                    // from it or from the remittance object.
                    instance.setJsonRemittancePrice(remObject.getRemObject());


                    // Bank routing details are copied only for the bank-account service type.
                    if (remObject.getRemObject().get("serviceType").getAsString().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {

                        instance.setBankId( remObject.getBankId() );
                        instance.setAccount( remObject.getAccount() );
                        instance.setSwift( remObject.getSwift() );
                        instance.setSort( remObject.getSort() );
                        instance.setRoute( remObject.getRoute() );
                        instance.setCityId( remObject.getCityId() );
                        instance.setBranch( remObject.getReceiveBranch() );
                    }

                    instance.setReceiveCountryId( remObject.getRemObject().get("receiveCountry").getAsInt() );
                    // receiveAgent is optional in the JSON, so it is read only when the key is
                    // present.
                    if(remObject.getRemObject().has( "receiveAgent" ))
                        instance.setReceiveAgent( remObject.getRemObject().get( "receiveAgent").getAsString() );
                    // The sending country comes from the logged-in customer, not from the
                    // remittance.
                    instance.setSendCountryId(Constant.customer.getCountryId() );


                    // if Receiver Empty pick Receiver list
                    if (remObject.getReceiverId() > DEFAULT_ZERO) {

                        // Load confirm remittance screen
                        Intent intent = new Intent(getContext(), ConfirmRemittanceActivityOne.class);
                        getContext().startActivity(intent);

                        // ref is null when no entry in Global.receivers matched the id, and the
                        // singleton then gets a null receiver.
                        instance.setReceiver( ref );

                    } else if (Global.receivers != null && Global.receivers.isEmpty()){

                        // A static field on the activity class puts it in add mode; the value
                        // stays until something changes it. The remittance's destination country
                        // goes along under intentRecDestination.
                        ReceiverProfileActivity.action = Constant.OPERATION_ADD;
                        Intent intent = new Intent( getContext(), ReceiverProfileActivity.class );
                        intent.putExtra( "intentRecDestination", remObject.getReceiveCountryId());


                        getContext().startActivity(intent);

                    } else {
                        // Load receiver list activity
                        if(Constant.customer.getStatus() ==  1){
                            // resultFlag ends true only when at least one required profile field
                            // is blank. emptyFieldsList gathers their names; missing mobile and
                            // address give "\nMobile\nAddress".
                            boolean resultFlag = true;
                            String emptyFieldsList = "";
                            if(Global.isEmptyString(Constant.customer.getBirthPlace()))
                            {
                                emptyFieldsList += "\nBirth Place";
                            }

                            if(Global.isEmptyString(Constant.customer.getMobile())){
                                emptyFieldsList += "\nMobile";
                            }

                            if(Global.isEmptyString(Constant.customer.getAddress())){
                                emptyFieldsList += "\nAddress";
                            }

                            if(Global.isEmptyString(Constant.customer.getIdentityIssue())){
                                emptyFieldsList += "\nIdentity Issue Place";
                            }


                            if(emptyFieldsList.isEmpty()){
                                resultFlag = false;
                            }

                            if(resultFlag) {


                                Constant.showDialog(context, "Oops!", "Complete your profile before sending a transfer","Ok", new PriceHoldProfileCallback(PriceHoldAdapter.this));

                                // Returning here keeps the receiver list from opening until the
                                // profile is complete.
                                return;
                            }

                        }

                        Intent intent = new Intent( getContext(), ReceiversListActivity.class );

                        // Opens the receiver list in send mode for the remittance's destination
                        // country.
                        intent.putExtra( "intentRecType", Constant.ACTIVITY_SEND);
                        intent.putExtra( "intentRecDestination",remObject.getReceiveCountryId());

                        // The next call passes zero animations to suppress the transition. It
                        // casts the context to Activity, so the adapter must be built with an
                        // Activity context.
                        getContext().startActivity(intent);
                        ((Activity)getContext()).overridePendingTransition(0, 0);

                    }

                }
            }
        } );

        // Return the completed view to render on screen
        return convertView;
    }


    /**
     * Simple Holder object
     */
    private static class PriceHoldViewHolder{
        TextView statusView;
        TextView recNameView;
        TextView amountView;
        TextView avatarView;
        TextView countryView;
        /**
         * Receives the row click listener, so a tap anywhere in this layout starts the flow.
         */
        LinearLayout swipeLayout;
    }

}
