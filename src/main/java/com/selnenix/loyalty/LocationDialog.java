/*
 * Shows a dialog with a location's name, address, phone and opening hours, and turns the phone and
 * map labels into actions when the data allows. onCreate fills the text views from the Location
 * given to the constructor. It adds a dial action when the phone text is longer than six
 * characters. It adds a map action unless the longitude is "0.0"; otherwise it hides the map label
 * and its divider. The hosting activity, kept in c, starts the intents, requests the phone
 * permission and can be finished from onClick.
 */
package com.selnenix.loyalty;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenix.Util.Global;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.entity.Location;

import unnamed.TextHelper;

public class LocationDialog extends BaseShiftDialog implements View.OnClickListener{
    /**
     * Hosting activity: it launches the call and map intents, receives the CALL_PHONE permission
     * request and is finished when a btn_no click reaches onClick.
     */
    public Activity c;
    public Dialog d;
    public Button no;
    public Location location;

    /**
     * Location must be non-null before onCreate runs, because every label and both click handlers
     * dereference it.
     */
    public LocationDialog(Activity activity,Location location) {
        super(activity);
        this.c = activity;
        this.location = location;
    }


    @Override
    public void onClick(View v) {
        // Only a view whose id is btn_no also finishes the hosting activity; every click that
        // reaches this method then dismisses the dialog.
        switch (v.getId()){
            case R.id.btn_no:
                c.finish();
                break;
        }
        dismiss();
    }

    @Override
    public int getContentView() {
        return R.layout.location_dialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        no = findViewById(R.id.btn_close);
        no.setOnClickListener(this);
        TextView txtName = findViewById(R.id.txtLocationName);
        TextView txtAddress =findViewById(R.id.txtLocationAddress);
        TextView txtMobile =findViewById(R.id.txtLocationMobile);
        TextView txtLocationOpen =  findViewById(R.id.txtLocationOpen);

        txtName.setText(location.getName());
        txtAddress.setText(location.getAddress());
        txtMobile.setText(location.getTel());
        txtLocationOpen.setText(location.getOpen());
        TextView txtShowMap = findViewById(R.id.txtShowMap);


        // Example: phone "12345" (five characters) leaves the label plain; "0123456789" gets the
        // outgoing-call icon on its left and a click handler.
        if(Global.getEmptyString(location.getTel()).length() > 6){
            txtMobile.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.sym_call_outgoing, 0, 0, 0);
            txtMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(TextHelper.startBuilder("tel:").append (location.getTel()).toString()));
                    // ACTION_CALL needs CALL_PHONE granted at runtime. Without it, this tap only
                    // raises the permission request with code 1, so the user has to tap again
                    // after granting to place the call.
                    if (ContextCompat.checkSelfPermission(c,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        c.startActivity(intent);
                    }
                    else {
                        //We will request the permission.
                        c.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            });
        }

        // Longitude "0.0" (compared ignoring case) is treated as "no coordinates"; getLongitude
        // must not be null here.
        if (!location.getLongitude().equalsIgnoreCase("0.0")) {
            txtShowMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: latitude 51.5, longitude -0.12 and name Shop give
                    // "geo:51.5,-0.12?q=51.5,-0.12(Shop)", which centres the map on the point and
                    // drops a pin labelled Shop.
                    Uri gmmIntentUri = Uri.parse(TextHelper.startBuilder("geo:").append(location.getLatitude()).append(",").append ( location.getLongitude()).append ("?q=").append
                            (location.getLatitude()).append(",").append(location.getLongitude()).append("(").append(location.getName()).append(")").toString());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinning the package sends the intent only to the Google Maps app; if it is
                    // missing, startActivity throws ActivityNotFoundException, which nothing here
                    // catches.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    c.startActivity(mapIntent);
                }
            });
        }else{
            // The map label and the view6 divider are hidden together, so no stray separator is
            // left in the layout.
            txtShowMap.setVisibility(View.GONE);
            findViewById(R.id.view6).setVisibility(View.GONE);
        }

    }
}
