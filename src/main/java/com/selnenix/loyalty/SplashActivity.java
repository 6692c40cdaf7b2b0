/*
 * Refuses to run on a rooted device or an emulator, sets the static base URLs from string
 * resources, and starts the reference-data chain only when a network is active. The requests
 * report back through the CallBack methods. Each success case in onResultSuccess replaces its
 * static collection in Global, sets its loaded flag and starts the next controller.
 * onResultFailure starts no further request, so a failure leaves the user on this screen with the
 * message in statusText and a toast. The last step passes the server version strings to
 * setVersion, which either sets versionOk or shows an update dialog that opens the store and
 * closes the splash.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scottyab.rootbeer.RootBeer;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.GetAllCountiresController;
import com.selnenix.controller.GetAllCurrencies;
import com.selnenix.controller.GetConfiguration;
import com.selnenix.controller.GetSendingReason;
import com.selnenix.controller.GetSourceCountries;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.TextHelper;

/**
 * Startup screen that loads reference data as a chain in which each success starts the next
 * request. The order is countries (2), source countries (1), currencies (3), sending reasons (4),
 * then configuration (5). NonCustomerMainActivity (IntroductionActivity on a first start) opens only after all of these succeed and the
 * version check passes.
 */
public class SplashActivity extends Activity implements CallBack {
    /**
     * Each loaded flag is set after its case runs, whether or not resultId reported success, so an
     * unsuccessful response still moves the chain forward with an empty collection.
     */
    public boolean countriesLoaded = false;
    public boolean sendingReasonLoaded = false;
    public boolean currenciesLoaded = false;
    public boolean sourceLoaded = false;
    /**
     * Set only by setVersion, and only when a server version string matches
     * Constant.MOBILE_ANDROID_VERSION.
     */
    public boolean versionOk = false ;
     public TextView statusText;
     public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Prefers the two-letter SIM country ISO, then the network ISO on non-CDMA phones, uppercased
     * with Locale.US so the result does not depend on the device locale (for example "gb" becomes
     * "GB"). On success it also writes CustomDialogClass.countryShort. It returns null when
     * neither code has two letters or when any exception is thrown.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                CustomDialogClass.countryShort = simCountry.toUpperCase(Locale.US);
                return simCountry.toUpperCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    CustomDialogClass.countryShort = networkCountry.toUpperCase(Locale.US);
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }
    public boolean hasActiveInternetConnection() {
        final ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // True whenever some network is active, even if that network cannot reach the server.
        return (info != null);
    }

    /**
     * FLAG_SECURE keeps this window out of screenshots.
     */
    @Override    public void onCreate(Bundle savedInstanceState) {        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_splash);        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            // The return after finish stops the rest of onCreate, so no request starts on a
            // rejected device.
            finish();
            return;
        }
            if (Global.isEmulator()) {
                finish();
                return;
            }

        // BASE_URL starts as the UK URL; BASE_URL_UK and BASE_URL_LT keep both variants.
        Constant.BASE_URL = getResources().getString(R.string.url_uk);
        Constant.BASE_URL_UK = getResources().getString(R.string.url_uk);
        Constant.BASE_URL_LT = getResources().getString(R.string.url_lt);
        statusText = findViewById(R.id.status_text);
        ImageView targetSoruce = findViewById(R.id.main_logo_background);
        // Glide plays the raw preloader resource in the logo view while the requests run.
        Glide.with(this).load(R.raw.preloader).into(targetSoruce);
        // get All Configuration

        if (hasActiveInternetConnection() ) {
            // The return value is ignored; the call matters for its side effect on
            // CustomDialogClass.countryShort.
            getUserCountry(this);



            new GetAllCountiresController().start(SplashActivity.this);
        }
        else {
            // Without a network the chain never starts, and nothing in this activity retries it.
            statusText.setText("Please check your internet connection");

        }

        // Read intent params
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();

    }





    @Override
    public void onResultFailure(String message, int functionNumber) {
        // functionNumber is not used, so every step reports its failure the same way.
        statusText.setText(message);
         Toast.makeText(this,message,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResultSuccess(JsonObject jsonObject, int functionNumber) {
        // functionNumber tells which request finished: 2, 1, 3, 4 and 5 arrive in that order
        // because each case starts the next.
        switch (functionNumber) {
            case 2: // all countries
                // The collections are recreated before resultId is checked, so an unsuccessful
                // response leaves them empty instead of holding earlier data.
                Global.allCountries = new HashMap<>();
                Global.allCountriesList = new ArrayList<>();
                if (jsonObject.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray resultJSON = jsonObject.get("resultJSON").getAsJsonArray();
                    List<Country> collection = new Gson().fromJson(resultJSON, new TypeToken<List<Country>>() {
                    }.getType());

                    // id, name, group, short, midReq and legal are read without a presence check,
                    // so every element must carry them; Gson's JsonObject.get returns null for a
                    // missing member, and the chained getAs call then throws.
                    for (int i = 0; i < resultJSON.size(); i++) {
                        Country obj = new Country();
                        obj.setId(resultJSON.get(i).getAsJsonObject().get("id").getAsInt());
                        obj.setName(resultJSON.get(i).getAsJsonObject().get("name").getAsString());
                        obj.setGroupId(resultJSON.get(i).getAsJsonObject().get("group").getAsInt());
                        obj.setShortName(resultJSON.get(i).getAsJsonObject().get("short").getAsString());
                        obj.setMidNameReq(resultJSON.get(i).getAsJsonObject().get("midReq").getAsInt());
                        obj.setLegal(resultJSON.get(i).getAsJsonObject().get("legal").getAsInt());

                        // Optional fields get defaults: empty text for hints and dcc, 0 for minMob
                        // and maxMob, "UK" for platform, and STATUS_INACTIVE for useTeldabex.
                        if (resultJSON.get(i).getAsJsonObject().has("dcc"))
                            obj.setDcc(resultJSON.get(i).getAsJsonObject().get("dcc").getAsString());
                        else
                            obj.setDcc("");

                        if (TextHelper.hasMember(resultJSON, i , "minMob"))
                            obj.setMinMob(resultJSON.get(i).getAsJsonObject().get("minMob").getAsInt());
                        else
                            obj.setMinMob(0);

                        if (TextHelper.hasMember(resultJSON, i , "maxMob"))
                            obj.setMaxMob(resultJSON.get(i).getAsJsonObject().get("maxMob").getAsInt());
                        else
                            obj.setMaxMob(0);


                        String platform = null;

                        if (TextHelper.hasMember(resultJSON, i , "platform"))
                            platform = resultJSON.get(i).getAsJsonObject().get("platform").getAsString();
                        else
                            platform = "UK";
                        obj.setPlatform(platform);



                        if (TextHelper.hasMember(resultJSON, i , "hintCash"))
                            obj.setHintCash(resultJSON.get(i).getAsJsonObject().get("hintCash").getAsString());
                        else
                            obj.setHintCash("");


                        if (TextHelper.hasMember(resultJSON, i , "hintAccount"))
                            obj.setHintAccount(resultJSON.get(i).getAsJsonObject().get("hintAccount").getAsString());
                        else
                            obj.setHintAccount("");


                        if (TextHelper.hasMember(resultJSON, i , "hintCredit"))
                            obj.setHintCredit(resultJSON.get(i).getAsJsonObject().get("hintCredit").getAsString());
                        else
                            obj.setHintCredit("");


                        if (TextHelper.hasMember(resultJSON, i , "hintMobile"))
                            obj.setHintMobile(resultJSON.get(i).getAsJsonObject().get("hintMobile").getAsString());
                        else
                            obj.setHintMobile("");

                        if (TextHelper.hasMember(resultJSON, i , "hintDoor"))
                            obj.setHintDoor(resultJSON.get(i).getAsJsonObject().get("hintDoor").getAsString());
                        else
                            obj.setHintDoor("");

                        if (TextHelper.hasMember(resultJSON, i , "useTeldabex"))
                            obj.setUseTeldabex(resultJSON.get(i).getAsJsonObject().get("useTeldabex").getAsInt());
                        else
                            obj.setUseTeldabex(Constant.STATUS_INACTIVE);

                        // The map is keyed by id, so a repeated id replaces the earlier map entry
                        // while the list keeps both objects.
                        Global.allCountries.put(obj.getId(), obj);
                        Global.allCountriesList.add(obj);
                    }
                }

                countriesLoaded = true;

                // Only the list is sorted. String.compareTo is case-sensitive, so "Zambia" sorts
                // before "albania".
                Collections.sort(Global.allCountriesList, new Comparator<Country>() {
                    @Override
                    public int compare(Country o1, Country o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });

                // get Source Countries
                new GetSourceCountries().start(SplashActivity.this);
                break;
            case 1: // source countries
                // Source countries keep only id and name; the other Country fields stay at their
                // defaults.
                Global.sourceCountries = new ArrayList<>();
                if (jsonObject.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray resultJSON = jsonObject.get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < resultJSON.size(); i++) {
                        Country obj = new Country();
                        obj.setId(resultJSON.get(i).getAsJsonObject().get("id").getAsInt());
                        obj.setName(resultJSON.get(i).getAsJsonObject().get("name").getAsString());
                        Global.sourceCountries.add(obj);
                    }
                }
                sourceLoaded = true;

                Collections.sort(Global.sourceCountries, new Comparator<Country>() {
                    @Override
                    public int compare(Country o1, Country o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                new GetAllCurrencies().start(SplashActivity.this);
                break;
            case 3: // all currencies
                Global.allCurrencies = new HashMap<>();
                Global.allCurrenciesList = new ArrayList<>();
                // Unlike the other steps, this one also requires a resultJSON member; without it
                // both currency collections stay empty.
                if ((jsonObject.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY)
                        && jsonObject.has("resultJSON"))
                {
                    JsonArray resultJSON = jsonObject.get("resultJSON").getAsJsonArray();
                    for (int i = 0; i < resultJSON.size(); i++) {
                        Currency obj = new Currency();
                        obj.setCurrencyId(resultJSON.get(i).getAsJsonObject().get("id").getAsInt());
                        obj.setCode(resultJSON.get(i).getAsJsonObject().get("code").getAsString());
                        Global.allCurrencies.put(obj.getCurrencyId(), obj);
                        Global.allCurrenciesList.add(obj);
                    }

                }
                currenciesLoaded = true;
                // Sorted by currency code, again case-sensitively.
                Collections.sort(Global.allCurrenciesList, new Comparator<Currency>() {
                    @Override
                    public int compare(Currency o1, Currency o2) {
                        return o1.getCode().compareTo(o2.getCode());
                    }
                });

                new GetSendingReason().start(SplashActivity.this);
                // Get the sending reason
                break;
            case 4: // sending reasons
                Global.sendingReason = new ArrayList<>();
                if (jsonObject.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                    JsonArray resultJSON = jsonObject.get("resultJSON").getAsJsonArray();

                    for (int i = 0; i < resultJSON.size(); i++) {
                        // Only the "reason" string of each element is kept, in server order and
                        // unsorted.
                        String reasonId = resultJSON.get(i).getAsJsonObject().get("reason").getAsString();
                        Global.sendingReason.add(reasonId);
                    }
                }
                sendingReasonLoaded = true;
                // get Configuration
                new GetConfiguration().start(SplashActivity.this, Constant.ACTIVITY_SPLASH);
                break;

            case 5: // configuration
                int resultId = jsonObject.get("resultId").getAsInt();
                // The two "2.0" defaults reach setVersion whenever resultId is not a success, so
                // version gating still runs.
                String android = "2.0";
                String ios = "2.0";
                if (resultId == Constant.OPERATION_SUCCESSFULLY) {
                    JsonObject result = jsonObject.get("resultJSON").getAsJsonObject();
                    android = result.get("version").getAsString();
                    ios = result.get("version2").getAsString();
                    // maxPending arrives as a string; Integer.parseInt throws
                    // NumberFormatException when it is not a plain integer.
                    Constant.MAX_PENDING_REMITTANCES_COUNT = Integer.parseInt(result.get("maxPending").getAsString());
                }
                // setVersion runs before the launch check, because the check reads versionOk.
                setVersion(android, ios);
                // launch the activity
                if(countriesLoaded && sourceLoaded && sendingReasonLoaded && currenciesLoaded && versionOk)
                {
                    // The introduction opens until it has been seen once (IntroductionActivity stores the flag).
                    boolean sawIntroductions = new GlobalSharedPreference(this).getKeyInt(Constant.INTRODUCTION) == 1;
                    // If any flag is still false (in practice a failed version match), the splash
                    // stays open, and the update dialog from setVersion is the only way forward.
                    Intent intent = new Intent(SplashActivity.this, sawIntroductions ? NonCustomerMainActivity.class : IntroductionActivity.class);
                    startActivity(intent);
                    finish();
                }

                break;
        }

    }
    /**
     * Compares for case-insensitive equality, not ordering: with MOBILE_ANDROID_VERSION "2.0", a
     * server "2.1" fails and "2.0" passes. A match on either the android or the ios string is
     * enough.
     */
    public void setVersion(String android , String ios){
        if(android.equalsIgnoreCase(Constant.MOBILE_ANDROID_VERSION) || ios.equalsIgnoreCase(Constant.MOBILE_ANDROID_VERSION))
        {
            versionOk = true;

        }
        else {

            // OK opens the store page for this package through a market: URI and then closes the
            // splash.
            Constant.showDialog(this, "App version", "A new version available please update", "OK", new DialogInterface.OnClickListener() {
                @Override                public void onClick(DialogInterface dialog, int which) {

                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())
                    ));
                    finish();
                }
            });
        }


    }



}
