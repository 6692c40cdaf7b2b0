/*
 * Lets the user pick a source country, then stores its id in preferences and sets the base URL and
 * decimal places from that country's platform. It also makes sure Constant.customer exists with
 * this country before opening EmailRegisterActivity. On creation it preselects the country from
 * Global.getUserCountry, but only when that country appears in Global.sourceCountries.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.entity.Country;
import com.selnenix.entity.Customer;

import java.util.Locale;

public class SelectCountryActivity extends AppCompatActivity {
    public Country selectedCountry = null;

    /**
     * Takes a View so it can be used as a click handler; nothing happens until a country is
     * chosen.
     */
    public void continueClick(View view) {
        if(this.selectedCountry == null ) {
            Constant.showDialogWithNoTitle(this, "Please select country");
            return;
        }
        GlobalSharedPreference preferences = new GlobalSharedPreference(this);
        preferences.setKeyInt(Constant.PERF_COUNTRY_ID, this.selectedCountry.getId());
        Intent intent = new Intent(this, EmailRegisterActivity.class);
        // Both platform URLs are read from resources every time, whichever platform is chosen.
        Constant.BASE_URL_UK = getResources().getString(R.string.url_uk);
        Constant.BASE_URL_LT = getResources().getString(R.string.url_lt);
        // The platform comes from Global.allCountries looked up by the selected id. "LT" gives the
        // url_lt address with 3 decimal places, and any other value gives url_uk with 2. Each
        // setting goes into preferences and into the Constant statics.
        switch(Global.allCountries.get(this.selectedCountry.getId()).getPlatform()) {
            case "LT":
                preferences.setKeyString(Constant.PERF_BASE_URL, getResources().getString(R.string.url_lt));
                preferences.setKeyInt(Constant.PERF_DECIMAL_PLACES, 3);
                Constant.BASE_URL = getResources().getString(R.string.url_lt);
                Constant.DECIMAL_PLACES = 3;
                break;
            default:
                preferences.setKeyString(Constant.PERF_BASE_URL, getResources().getString(R.string.url_uk));
                preferences.setKeyInt(Constant.PERF_DECIMAL_PLACES, 2);
                Constant.BASE_URL = getResources().getString(R.string.url_uk);
                Constant.DECIMAL_PLACES = 2;
                break;
        }
        // Creates the shared customer only if none exists yet, so any earlier details are kept and
        // only the country id is replaced.
        if(Constant.customer == null ) {
            Constant.customer = new Customer();
        }
        Constant.customer.setCountryId(this.selectedCountry.getId());
        startActivity(intent);
        // Finishing this activity means Back from the email screen does not return here.
        finish();
    }

    /**
     * Builds the drawable name by lowercasing the short name with Locale.ROOT, so "GB" looks up
     * R.drawable.gb whatever the device language. getIdentifier returns 0 when no drawable has
     * that name.
     */
    public final void loadCountryFlag() {
        ImageView countryImageView = findViewById(R.id.imageView);
        Resources res = getResources();
        String drawableName = this.selectedCountry.getShortName().toLowerCase(Locale.ROOT);
        int resId = res.getIdentifier(drawableName, "drawable", getPackageName());
        countryImageView.setImageResource(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        final  TextView countryText = findViewById(R.id.country_text);
        findViewById(R.id.select_country_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendCountryDropDown dialog = new SendCountryDropDown(SelectCountryActivity.this, Global.sourceCountries, countryText);
                dialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object object, int index) {
                        selectedCountry = (Country) object;
                        loadCountryFlag();
                    }
                });
                dialog.show();
            }
        });
        // The first source country with the same id stops the search; the stored country object,
        // not the list entry, becomes the selection.
        Country userCountry = Global.getUserCountry(this);
        if(userCountry != null) {
            for(Country country : Global.sourceCountries) {
                if(country.getId() == userCountry.getId()) {
                    selectedCountry = userCountry;
                    countryText.setText(userCountry.getName());
					loadCountryFlag();
                    return;
                }
            }
        }
    }
}
