/*
 * Lets the user pick a country in a dialog filled from Global.sourceCountries, then records that
 * choice. onCreate must run first, because it wires the buttons and the spinner that onClick
 * reads. On confirm with a real selection and no customer in Constant yet, it creates a Customer
 * with that country id, stores the country and group ids in shared preferences, opens
 * NonCustomerMainActivity and finishes the host activity. Declining finishes the host activity.
 * The static countryShort preselects a matching spinner row.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.adapter.SpinnerCountryAdapter;
import com.selnenix.entity.Customer;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    /**
     * Short country code compared case-insensitively in onCreate to preselect a row; null or empty
     * keeps the spinner's default row.
     */
    public static String countryShort = "";
    public Activity activity;
    public Dialog dialog;
    public Button yes, no;
    public Spinner countrySpinner;

    public CustomDialogClass(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Position 0 is treated as no choice, as is -1 (no selection); the dialog stays
                // open and nothing is stored.
                if (countrySpinner.getSelectedItemPosition()<=0)
                {
                    Constant.showDialog(this.activity, "Invalid Data", "Select Country", "Ok");
                    return;
                }
                dismiss();
                // If a customer already exists, no country is saved and no screen is started; the
                // dialog only closes.
                if (Constant.customer == null) {
                    Constant.customer = new Customer();
                    int  selected= countrySpinner.getSelectedItemPosition();
                    // The spinner position indexes sourceCountries directly, which holds because
                    // onCreate builds the adapter from that same list.
                    int id = Global.sourceCountries.get(selected).getId();
                    Constant.customer.setCountryId(id);

                    GlobalSharedPreference gsp = new GlobalSharedPreference(
                            activity);
                    // These preference keys are read back later, for example by
                    // CustomerProfile.setIdentities, to restore the customer's country.
                    gsp.setKeyInt(Constant.PERF_COUNTRY_ID, id);
                    gsp.setKeyInt(Constant.PERF_GROUP_ID, Global.sourceCountries.get(selected).getGroupId());

                    Intent intent = new Intent(this.activity, NonCustomerMainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case R.id.btn_no:
                activity.finish();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        countrySpinner = (Spinner) findViewById(R.id.splashCountryList);
        SpinnerCountryAdapter spinnerCountryAdapter = new SpinnerCountryAdapter(activity.getApplicationContext(), Global.sourceCountries);
        countrySpinner.setAdapter(spinnerCountryAdapter);
        if (countryShort != null && countryShort.length() > 0) {


            for (int i = 0; i < Global.sourceCountries.size(); i++) {
                // Each row's id is used to look up its entry in Global.allCountries, whose short
                // name is compared; the first match wins.
                if (Global.getEmptyString(Global.allCountries.get(Global.sourceCountries.get(i).getId()).getShortName()).equalsIgnoreCase(countryShort)) {
                    countrySpinner.setSelection(i);
                    break;
                }
            }
        }
    }


}
