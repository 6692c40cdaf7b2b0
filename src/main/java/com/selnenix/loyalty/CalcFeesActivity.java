/*
 * Drives a fee calculator screen: the user picks a sending country, a destination country and a
 * service type, then a provider, bank, mobile operator or door provider, and where a branch is
 * needed a city and branch, and the screen lists fees per payment method. Each dropdown listener
 * clears what lies below it, through CalcFeesManager or resetFeesView, and starts a controller
 * request with this activity. The list-filling methods, several of them overrides of the callback
 * interfaces implemented here, load the returned data into fields and dropdowns. Selection state
 * sits in fields (sendCountryId, destCountryId, agentId, networkCode, providerId) that later
 * listeners read when they build requests. The manager is created near the end of onCreate, after
 * the listeners that call it are registered.
 */
package com.selnenix.loyalty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenix.Util.Adapterable;
import com.selnenix.Util.CalcFeesManager;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.IntegerWrapper;
import com.selnenix.Util.LocationBase;
import com.selnenix.Util.OnBankFill;
import com.selnenix.Util.OnCityFill;
import com.selnenix.Util.OnCurrencyChangeListener;
import com.selnenix.Util.OnCurrencyFill;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.Util.ToDoorFiller;
import com.selnenix.controller.GetBankCities;
import com.selnenix.controller.GetCityLocations;
import com.selnenix.controller.GetCountryCities;
import com.selnenix.controller.GetCountryMobileOperator;
import com.selnenix.controller.GetCountryServiceProvider;
import com.selnenix.controller.GetCountryServiceProviderToDoor;
import com.selnenix.controller.GetPayoutCurrencies;
import com.selnenix.controller.GetSendingCurrencies;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.entity.Bank;
import com.selnenix.entity.City;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.Location;
import com.selnenix.entity.MobileOperator;
import com.selnenix.entity.RemittancePrice;
import com.selnenix.entity.ServiceProvider;
import com.selnenix.entity.ServiceType;
import com.selnenix.spinners.CurrencySpinner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.TextHelper;
import unnamed.RemittancePriceComparator;
import unnamed.CalcFeesClickListener;

/**
 * Implements the callback interfaces for bank, door-provider, location, currency and city lists;
 * the other fill methods here are plain public methods, not overrides.
 */
public class CalcFeesActivity extends AppCompatActivity implements OnBankFill, ToDoorFiller, LocationBase, OnCurrencyFill, OnCityFill {

    public static final int DEFAULT_MODE = 0;
    /**
     * Dropdowns in the order the user fills them; a change in one resets those below it. The city
     * listener refers to branchSelector, which is assigned only after that listener is registered;
     * this works because the field is read only when the listener runs.
     */
    public DropDownComponent sendCountrySelector, receiveCountrySelector, serviceTypeSelector,
            serviceProviderSelector, bankSelector, mobileOperatorSelector, cashToDoorSelector,
            citySelector, branchSelector;
    /**
     * Amount fields with currency pickers; their selected currency ids are set by the listeners
     * below and read by setFeesResult for the currency codes in its labels.
     */
    public CurrencySpinner sendAmountSpinner, receiveAmountSpinner;
    public CalcFeesManager manager;
    /**
     * Adapterable lists handed to the dropdowns; each fill method builds a new list instead of
     * reusing the old one.
     */
    public ArrayList<Adapterable> serviceTypes, serviceProviders, mobileOperators, locations;
    /**
     * Held in a mutable wrapper because the same object is passed to CalcFeesManager, so a
     * destination set by the receive-country listener is seen there without another call.
     */
    public IntegerWrapper destCountryId = new IntegerWrapper(Constant.NULL_VALUE);
    public int providerId = Constant.NULL_VALUE;
    /**
     * sendCountryId has no initializer, so it is 0 until onCreate resolves it, and only a value
     * above 0 triggers the preselection at the end of onCreate. The group ids are copied from the
     * chosen countries' getGroupId.
     */
    public int sendCountryId, sendGroupId = Constant.NULL_VALUE, destGroupId = Constant.NULL_VALUE;
    public ArrayList<RemittancePrice> feesResults;
    /**
     * Passed to CalcFeesManager like destCountryId; it is set only during onCreate, while later
     * send-country changes reach the manager through manageDestCountries.
     */
    public IntegerWrapper sendCountryIdHolder = new IntegerWrapper(Constant.NULL_VALUE);
    /**
     * Request parameters for the chosen payout. The service-type listener puts both back to these
     * defaults, with agentId as an empty string, and the provider, bank, mobile, door and branch
     * listeners then overwrite them.
     */
    public String networkCode = "0052", agentId = Constant.NULL_STRING;
    /**
     * Positions in these lists must match the currency spinners' positions, because the spinner
     * listeners look up the chosen currency by index here; each list has to be the one last given
     * to setSpinnerData.
     */
    public ArrayList<Currency> sendingCurrencies = new ArrayList<>(), receivingCurrencies = new ArrayList<>();

    /**
     * Cities for the city dropdown, rebuilt and sorted by name in setCities.
     */
    public List<Adapterable> cities = new ArrayList<>();

    /**
     * Resolves the sending country, wires every dropdown to its listener, creates the manager,
     * then starts loading destination countries and bank data. The listeners call manager, so it
     * has to be assigned before a user selection reaches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_fees);

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The user's country becomes the sending country only if its id is in
        // Global.sourceCountries; otherwise, or with no user country, the id saved under
        // PERF_COUNTRY_ID is used. For example a user country with id 5 and source ids 3 and 5
        // gives sendCountryId 5; with source ids 3 and 7 the saved value is used instead.
        Country country = Global.getUserCountry(this);
        if (country != null) {
            boolean found = false;
            for (Country c : Global.sourceCountries) {
                if (c.getId() == country.getId()) {
                    found = true;
                    this.sendCountryId = country.getId();
                    break;
                }
            }
            if (!found) {
                GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(CalcFeesActivity.this);
                sendCountryId = globalSharedPreference.getKeyInt(Constant.PERF_COUNTRY_ID);
            }
        } else {
            GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(CalcFeesActivity.this);
            sendCountryId = globalSharedPreference.getKeyInt(Constant.PERF_COUNTRY_ID);
        }

        // Each dropdown is taken from an included layout by
        // Global.getDropdownComponentFromInclude.
        sendCountrySelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_send_country));
        receiveCountrySelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_rec_country));
        serviceTypeSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_service_type));
        serviceProviderSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_service_provider));
        bankSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_bank));
        mobileOperatorSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_cash_to_mobile));
        cashToDoorSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_cash_to_door));

        // Hidden at start; it is shown by the service-type listener for door delivery, and for
        // cash pickup its visibility is set in fillServiceProviers.
        serviceProviderSelector.setVisibility(View.GONE);
        sendCountrySelector.setTitleLabel(getString(R.string.select_send_country_title));
        sendAmountSpinner = Global.getSpinnerComponenetFromInclude(findViewById(R.id.send_amount_inclue));
        sendAmountSpinner.setTitle("You Send");

        // Stores the chosen currency id on the spinner itself; index is a position in
        // sendingCurrencies.
        sendAmountSpinner.setOnItemSelectedListener(new OnCurrencyChangeListener() {
            @Override
            public void onChange(int index) {
                sendAmountSpinner.setSelectedCurrencyId(sendingCurrencies.get(index).getCurrencyId());
            }
        });
        receiveAmountSpinner = Global.getSpinnerComponenetFromInclude(findViewById(R.id.rec_amount_include));
        receiveAmountSpinner.setTitle("They Receive");
        receiveAmountSpinner.setOnItemSelectedListener(new OnCurrencyChangeListener() {
            @Override
            public void onChange(int index) {
                receiveAmountSpinner.setSelectedCurrencyId(receivingCurrencies.get(index).getCurrencyId());
            }
        });

        // Acts only when a different country is chosen, so picking the current one again keeps the
        // form. The order is: clear shown fees, reload destinations for the new id, then reset the
        // manager's dropdowns.
        sendCountrySelector.initWithSendCountries(Global.sourceCountries, new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                Country country = (Country) object;
                if (sendCountryId != country.getId()) {
                    sendCountryId = country.getId();
                    sendGroupId = country.getGroupId();
                    resetFeesView(CalcFeesActivity.this);
                    manager.manageDestCountries(sendCountryId, Constant.ACTIVITY_CALC_FEES);
                    manager.resetAll();
                }
            }
        });

        receiveCountrySelector.setTitleLabel(getString(R.string.select_rec_country_title));
        receiveCountrySelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                // resetFromServiceType runs first so the service type and everything below it are
                // cleared before the new destination's types are loaded.
                manager.resetFromServiceType();
                DestinationCountry c = (DestinationCountry) object;
                destCountryId.setInteger(c.getId());
                // destGroupId comes from Global.allCountries through TextHelper.getFromMap, not
                // from the DestinationCountry object.
                destGroupId = TextHelper.getFromMap(destCountryId, Global.allCountries).getGroupId();

                serviceTypes = new ArrayList<>();
                resetFeesView(CalcFeesActivity.this);
                serviceTypes.addAll(c.getServiceTypes());

                // The provider dropdown stays hidden until a service type that uses it is chosen.
                serviceProviderSelector.setVisibility(View.GONE);
                // only the first service type of each kind gets its display name
                Boolean cashPickupNamed = false, bankAccountNamed = false, mobileNamed = false, doorNamed = false, cardNamed = false;
                // Codes are compared ignoring case; a type whose kind was already named keeps the
                // name it came with, and types with other codes are left unchanged.
                for (Adapterable ad : serviceTypes) {
                    ServiceType type = ((ServiceType) ad);
                    if (type.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE) && !cashPickupNamed) {
                        type.setName(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
                        cashPickupNamed = true;
                    } else if (type.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE) && !bankAccountNamed) {
                        type.setName(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
                        bankAccountNamed = true;
                    } else if (type.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE) && !mobileNamed) {
                        type.setName(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);
                        mobileNamed = true;
                    } else if (type.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE) && !doorNamed) {
                        type.setName(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
                        doorNamed = true;
                    } else if (type.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) && !cardNamed) {
                        type.setName(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                        cardNamed = true;
                    }
                }
                serviceTypeSelector.initWithData(serviceTypes, false);
            }
        });
        serviceTypeSelector.setTitleLabel(getString(R.string.select_service_type_title));
        serviceTypeSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {

                // Clears the dropdowns under the service type and puts networkCode and agentId
                // back to their defaults before the branch for the new type sets things up again.
                manager.resetAboveServiceType();
                networkCode = "0052";
                agentId = "";
                ServiceType s = (ServiceType) object;
                String type = s.getId();
                // The receive spinner first gets the service type's own currencies; a later
                // payout-currency request can replace them through setReceivingCurrency.
                receivingCurrencies = s.getCurrencies();
                resetFeesView(CalcFeesActivity.this);
                receiveAmountSpinner.setSpinnerData(receivingCurrencies);
                // Each type starts its own path: cash pickup and door delivery request providers,
                // mobile requests operators, and bank account and card both use manageBankDialog,
                // with card passing its type string. A code matching none of these starts no
                // request. setAllVisibility hides the lower dropdowns and the branch then shows
                // the one it needs; for cash pickup the provider dropdown's visibility is handled
                // in fillServiceProviers.
                if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {

                    GetCountryServiceProvider getCountryServiceProvider = new GetCountryServiceProvider();
                    getCountryServiceProvider.start(CalcFeesActivity.this, destCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_CALC_FEES);
                    manager.setAllVisibility(View.GONE);

                } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {

                    manager.manageBankDialog(Constant.NULL_STRING);
                    manager.setAllVisibility(View.GONE);
                    bankSelector.setVisibility(View.VISIBLE);

                } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {

                    GetCountryMobileOperator getCountryMobileOperators = new GetCountryMobileOperator();
                    getCountryMobileOperators.start(CalcFeesActivity.this, destCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_CALC_FEES);
                    manager.setAllVisibility(View.GONE);
                    mobileOperatorSelector.setVisibility(View.VISIBLE);

                } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {

                    GetCountryServiceProviderToDoor getCountryServiceProviderToDoor = new GetCountryServiceProviderToDoor();
                    getCountryServiceProviderToDoor.start(CalcFeesActivity.this, destCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_CALC_FEES);
                    manager.setAllVisibility(View.GONE);
                    serviceProviderSelector.setVisibility(View.VISIBLE);

                } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {

                    manager.manageBankDialog(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                    manager.setAllVisibility(View.GONE);
                    bankSelector.setVisibility(View.VISIBLE);

                }
            }
        });
        serviceProviderSelector.setTitleLabel(getString(R.string.select_service_provider_title));
        serviceProviderSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                ServiceProvider s = (ServiceProvider) object;
                // Integer.parseInt throws NumberFormatException if the provider id is not a whole
                // number. agentId and networkCode are replaced only when the provider's value is
                // non-empty, so an empty one keeps the defaults set by the service-type listener.
                providerId = Integer.parseInt(s.getId());

                String agent = Global.getEmptyString(s.getAgentId());
                if (!agent.isEmpty()) {
                    agentId = s.getAgentId();
                }

                String network = Global.getEmptyString(s.getNetworkCode());
                if (!network.isEmpty()) {
                    networkCode = s.getNetworkCode();
                }

                // A provider whose isBranchRequired is STATUS_ACTIVE goes through city and branch
                // selection, with payout currencies requested later by the branch listener; any
                // other provider gets its payout currencies requested now with an empty location
                // id.
                if (s.getIsBranchRequired() == Constant.STATUS_ACTIVE) {
                    GetCountryCities cities = new GetCountryCities();
                    cities.start(CalcFeesActivity.this, destCountryId.getInteger(), Constant.ACTIVITY_CALC_FEES, agent);
                } else {
                    ServiceType serviceType = (ServiceType) serviceTypeSelector.getSelectedObject();
                    GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                    getPayoutCurrencies.start(CalcFeesActivity.this, destCountryId.getInteger(), Integer.parseInt(s.getId()), serviceType.getId(), "", Constant.ACTIVITY_CALC_FEES);
                }

            }
        });
        bankSelector.setTitleLabel(getString(R.string.select_bank_title));
        bankSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                // City and branch are hidden first and shown again below only for a bank whose
                // branchReq is STATUS_ACTIVE.
                manager.setCityBranchVisibility(View.GONE);
                Bank s = (Bank) object;
                // agentId is kept when the bank has no agent, but networkCode is taken from the
                // bank whatever its value.
                String agent = s.getAgent();
                if (agent != null) {
                    agentId = s.getAgent();
                }
                ServiceType serviceType = (ServiceType) serviceTypeSelector.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                // Payout currencies are requested with the bank id and no location even when the
                // bank also needs a branch; the branch listener requests them again if the chosen
                // location has an agent.
                getPayoutCurrencies.start(CalcFeesActivity.this, destCountryId.getInteger(), s.getId(), serviceType.getId(), "", Constant.ACTIVITY_CALC_FEES);
                networkCode = s.getNetwork();

                if (s.getBranchReq() == Constant.STATUS_ACTIVE) {
                    manager.setCityBranchVisibility(View.VISIBLE);
                    GetBankCities getBankCities = new GetBankCities();
                    getBankCities.start(CalcFeesActivity.this, s.getId(), Constant.ACTIVITY_CALC_FEES);
                }

            }
        });
        mobileOperatorSelector.setTitleLabel(getString(R.string.select_cash_to_mobile_title));
        mobileOperatorSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                manager.setCityBranchVisibility(View.GONE);
                MobileOperator s = (MobileOperator) object;
                // Unlike the provider and bank listeners, agentId is set from the operator
                // unconditionally, and networkCode keeps its value from the service-type reset.
                agentId = s.getAgentId();
                ServiceType serviceType = (ServiceType) serviceTypeSelector.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                getPayoutCurrencies.start(CalcFeesActivity.this, destCountryId.getInteger(), s.getId(), serviceType.getId(), "", Constant.ACTIVITY_CALC_FEES);

            }
        });
        cashToDoorSelector.setTitleLabel(getString(R.string.select_cash_to_door_title));
        cashToDoorSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                manager.setCityBranchVisibility(View.GONE);
                ServiceProvider s = (ServiceProvider) object;
                // The provider's id serves both as agentId and, parsed to an int, as the provider
                // id in the request; parseInt throws on a non-numeric id.
                agentId = s.getId();
                ServiceType serviceType = (ServiceType) serviceTypeSelector.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                getPayoutCurrencies.start(CalcFeesActivity.this, destCountryId.getInteger(), Integer.parseInt(s.getId()), serviceType.getId(), "", Constant.ACTIVITY_CALC_FEES);

            }
        });
        citySelector = Global.getDropdownComponentFromInclude(findViewById(R.id.select_city));
        citySelector.setTitleLabel(getString(R.string.select_city_title));
        citySelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                // The branch dropdown is reset before the new city's locations are loaded, so no
                // branch from the old city stays selected.
                branchSelector.reset();
                City s = (City) object;
                ServiceType type = (ServiceType) serviceTypeSelector.getSelectedObject();
                String serviceType = type.getId();
                Bank b = (Bank) bankSelector.getSelectedObject();
                // bankId is -1 when no bank is selected; it is read before the cash pickup case
                // clears the bank selection.
                int bankId = (b != null) ? b.getId() : -1;
                if (serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                    bankSelector.setSelectedObject(null);
                }
                GetCityLocations getCityLocations = new GetCityLocations();
                getCityLocations.start(CalcFeesActivity.this, s.getId(), serviceType, bankId, CalcFeesActivity.this);
            }
        });
        branchSelector = Global.getDropdownComponentFromInclude(findViewById(R.id.branch_select));
        branchSelector.setTitleLabel(getString(R.string.select_branch_title));
        branchSelector.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object object, int id) {
                // A location with a null agent leaves agentId unchanged and starts no
                // payout-currency request. providerId is the value from the provider listener, or
                // NULL_VALUE if no provider was chosen on this screen.
                Location location = (Location) object;
                String agent = location.getAgent();
                if (agent != null) {
                    agentId = location.getAgent();
                    ServiceType serviceType = (ServiceType) serviceTypeSelector.getSelectedObject();
                    GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                    getPayoutCurrencies.start(CalcFeesActivity.this, destCountryId.getInteger(), providerId, serviceType.getId(), location.getId(), Constant.ACTIVITY_CALC_FEES);
                }
            }
        });

        // calculate fees button
        findViewById(R.id.btnCalcfees).setOnClickListener(new CalcFeesClickListener(this));

        // Preselects the resolved sending country with its flag. The flag drawable is found by the
        // lower-cased short name, so short name GB looks up drawable gb; Locale.ROOT keeps the
        // lower-casing the same under every device locale, and getIdentifier returns 0 when no
        // such drawable exists.
        if (sendCountryId > 0) {
            Country sendCountry = Global.allCountries.get(sendCountryId);
            sendCountrySelector.setSelectedObject(sendCountry);
            sendCountrySelector.containerContent.setImageVisibility(View.VISIBLE);
            int flagId = getResources().getIdentifier((sendCountry.getShortName()).toLowerCase(Locale.ROOT), "drawable", getPackageName());
            sendCountrySelector.containerContent.setImage(flagId);
            sendCountryIdHolder.setInteger(sendCountryId);
            sendGroupId = sendCountry.getGroupId();
        }

        // The manager gets the shared id holders and every dropdown and spinner, which is how its
        // reset and visibility calls reach the views.
        manager = new CalcFeesManager(this ,destCountryId, sendCountryIdHolder, receiveCountrySelector, serviceTypeSelector,
                serviceProviderSelector, bankSelector, mobileOperatorSelector, cashToDoorSelector, citySelector, branchSelector,
                sendAmountSpinner, receiveAmountSpinner);

        // Starts the first destination load for the sending country resolved above and prepares
        // bank data with no service-type string.
        manager.manageDestCountries(sendCountryId, Constant.ACTIVITY_CALC_FEES);
        manager.manageBankDialog(Constant.NULL_STRING);

        // A positive send amount zeroes the receive amount on focus loss, so only one direction is
        // entered for the calculation. An empty or zero value leaves the other field unchanged.
        // Text that is not a number, such as ".", leaves both fields unchanged.
        sendAmountSpinner.onFocusOut(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!sendAmountSpinner.getAmountNumber().isEmpty() && Double.parseDouble(sendAmountSpinner.getAmountNumber()) > 0) {
                        receiveAmountSpinner.setAmountNumber("0.0");
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        // Mirrors the send-field rule: a receive amount such as 12.5 sets the send amount to 0.0
        // on focus loss, while empty, zero or unparsable text changes nothing.
        receiveAmountSpinner.onFocusOut(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!receiveAmountSpinner.getAmountNumber().isEmpty() && Double.parseDouble(receiveAmountSpinner.getAmountNumber()) > 0) {
                        sendAmountSpinner.setAmountNumber("0.0");
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    /**
     * Appends the Global.allCurrencies entry for each id, so it relies on fillSendingCurrency
     * having replaced sendingCurrencies with an empty list before the request.
     */
    public void setSendingCurrency(ArrayList<Integer> currencyList) {
        for (int i = 0; i < currencyList.size(); i++) {
            sendingCurrencies.add(Global.allCurrencies.get(currencyList.get(i)));
        }
        sendAmountSpinner.setSpinnerData(sendingCurrencies);
    }

    /**
     * Replaces the receive currencies in place: the list is cleared, refilled from
     * Global.allCurrencies in the given id order and handed to the spinner, so spinner positions
     * match list indices.
     */
    @Override
    public void setReceivingCurrency(ArrayList<Integer> currencyList) {
        receivingCurrencies.clear();
        for (int i = 0; i < currencyList.size(); i++) {
            receivingCurrencies.add(Global.allCurrencies.get(currencyList.get(i)));
        }
        receiveAmountSpinner.setSpinnerData(receivingCurrencies);
    }

    /**
     * Each load of destination countries also restarts the sending-currency request for the
     * current sendCountryId.
     */
    public void fillDestCountries(List<DestinationCountry> destinationCountries) {
        receiveCountrySelector.initWithDestCountries(destinationCountries);
        fillSendingCurrency();
    }

    /**
     * Copies the operators into a new list typed for Adapterable, because an ArrayList of
     * MobileOperator cannot be assigned to the Adapterable field.
     */
    public void fillMobileOperator(ArrayList<MobileOperator> mobileOperators) {
        this.mobileOperators = new ArrayList<>();
        for (MobileOperator op : mobileOperators) {
            this.mobileOperators.add(op);
        }
        mobileOperatorSelector.initWithData(this.mobileOperators, false);
    }

    /**
     * The new empty list is what setSendingCurrency appends to when the result arrives.
     */
    public void fillSendingCurrency() {
        sendingCurrencies = new ArrayList<>();
        GetSendingCurrencies getSendingCurrencies = new GetSendingCurrencies();
        getSendingCurrencies.start(this, sendCountryId, Constant.ACTIVITY_CALC_FEES);
    }

    public void fillServiceProviers(ArrayList<ServiceProvider> serviceProviders) {
        this.serviceProviders = new ArrayList<>();
        for (ServiceProvider provider : serviceProviders) {
            this.serviceProviders.add(provider);
        }

        // Visibility depends on the count: exactly one provider disables the dropdown and hides it
        // when that provider's id is "1", otherwise shows it disabled; zero or several providers
        // leave it enabled and visible. So ["1"] hides it, ["4"] shows one fixed choice, and an
        // empty list shows an empty enabled dropdown.
        if (serviceProviders.size() == 1) {
            serviceProviderSelector.setEnabled(false);
            if (serviceProviders.get(0).getId().equals("1")) {
                serviceProviderSelector.setVisibility(View.GONE);
            } else {
                serviceProviderSelector.setVisibility(View.VISIBLE);
                serviceProviderSelector.setEnabled(false);
            }
        } else {
            serviceProviderSelector.setEnabled(true);
            serviceProviderSelector.setVisibility(View.VISIBLE);
        }
        serviceProviderSelector.initWithData(this.serviceProviders, false);
    }

    /**
     * Same copy as fillServiceProviers but with no visibility or enabled changes; the service-type
     * listener already showed the dropdown for door delivery.
     */
    @Override
    public void fillServiceProvidersToDoor(ArrayList<ServiceProvider> serviceProviders) {
        this.serviceProviders = new ArrayList<>();
        for (ServiceProvider provider : serviceProviders) {
            this.serviceProviders.add(provider);
        }
        serviceProviderSelector.initWithData(this.serviceProviders, false);
    }

    @Override
    public void onBankFill(List<Bank> banks) {

    }

    /**
     * An empty result shows an information dialog but still runs the rest: branches are emptied
     * through setLocations and the city dropdown is cleared. Cities are sorted with
     * String.compareTo, which is case-sensitive, so Zagreb sorts before aachen, and the first city
     * is preselected when there is one.
     */
    @Override
    public void setCities(ArrayList<City> cities) {

        if (cities.isEmpty()) {
            Constant.showDialog(CalcFeesActivity.this, "Information", "Pricing not available for this country", "Ok");
        }

        locations = new ArrayList<>();
        this.setLocations(new ArrayList<Location>());
        this.cities = new ArrayList<>();
        for (City city : cities) {
            this.cities.add(city);
        }
        Collections.sort(this.cities, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Adapterable first = (Adapterable) o1;
                Adapterable second = (Adapterable) o2;
                return first.getName().compareTo(second.getName());
            }
        });
        citySelector.initWithData(this.cities, true);
        if (!this.cities.isEmpty()) {
            citySelector.setSelectedObject(this.cities.get(0));
        }
    }

    /**
     * Filters, then sorts the branches. With the provider dropdown visible, a location is dropped
     * only when both its agent and the selected provider's agent are non-empty and differ:
     * provider agent A7 with location agents A7, empty and B2 keeps the first two. Otherwise the
     * first location is always kept and each later one only if its agent equals agentId ignoring
     * case: agentId x with agents y, X, z keeps y and X.
     */
    @Override
    public void setLocations(List<Location> locations) {
        this.locations = new ArrayList<>();

        if (serviceProviderSelector.getVisibility() == View.VISIBLE) {
            String agentSelected = Global.getEmptyString(((ServiceProvider) serviceProviderSelector.getSelectedObject()).getAgentId());

            for (Location location : locations) {
                String agent = Global.getEmptyString(location.getAgent());
                if (!agent.isEmpty() && !agentSelected.isEmpty() && !agent.equals(agentSelected)) {
                    continue;
                }
                this.locations.add(location);
            }
        } else {
            for (Location location : locations) {
                if (!Global.getEmptyString(agentId).equalsIgnoreCase(location.getAgent())
                        && (this.locations.size() != 0)) {
                    continue;
                }
                this.locations.add(location);
            }
        }

        // Sorted by name with case-sensitive compareTo, like the cities.
        Collections.sort(this.locations, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Adapterable first = (Adapterable) o1;
                Adapterable second = (Adapterable) o2;
                return first.getName().compareTo(second.getName());
            }
        });
        branchSelector.initWithData(this.locations, true);
        // Preselection happens only when locations came in and the provider dropdown is visible.
        // With a non-empty provider agent, the first branch by name whose agent equals it exactly
        // is chosen, and none if no branch matches; with an empty agent the first branch by name
        // is chosen.
        if (!locations.isEmpty() && serviceProviderSelector.getVisibility() == View.VISIBLE) {
            if (!((ServiceProvider) serviceProviderSelector.getSelectedObject()).getAgentId().isEmpty()) {
                for (int x = 0; x < this.locations.size(); x++) {
                    String agent = ((Location) this.locations.get(x)).getAgent();
                    if (((ServiceProvider) serviceProviderSelector.getSelectedObject()).getAgentId().equals(agent)) {
                        Location foundLocation = locations.get(x);
                        branchSelector.setSelectedObject(this.locations.get(x));
                        return;
                    }
                }
            } else {
                branchSelector.setSelectedObject(this.locations.get(0));
            }
        }
    }

    // fills the fees view from the returned price list
    public void setFeesResult(JsonArray jsonarray){
        // Each array element becomes a RemittancePrice. List.sort exists only from API 24, so on
        // older devices the results keep the array order, and that order also decides which
        // result's sendRate fills the rate label.
        feesResults = new ArrayList<>();
        View item;
        TextView paymentName, charge, exchangeRateLable;
        ImageView imagePayment;

        for (int i = 0; i < jsonarray.size(); i++) {
            JsonObject jsonObject = jsonarray.get(i).getAsJsonObject();
            RemittancePrice f = new RemittancePrice (jsonObject);
            feesResults.add(f);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.feesResults.sort(RemittancePriceComparator.INSTANCE);
        }

        findViewById(R.id.fees_data_contaienr).setVisibility(View.VISIBLE);
        final LinearLayout list_payment_method  = findViewById(R.id.lstPaymentMethod);
        // Rows from a previous calculation are removed so repeated calculations do not stack up.
        list_payment_method.removeAllViews();
        list_payment_method.setVisibility(View.VISIBLE);

        exchangeRateLable = findViewById(R.id.currentRate);
        ServiceType type = (ServiceType)serviceTypeSelector.getSelectedObject();
        String hint = "";
        // The hint is picked by service type code using equals, so the code must match case
        // exactly; with no match hint stays empty and setHintField hides the hint row.
        if (type.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)){
            Country c = TextHelper.getFromMap(destCountryId, Global.allCountries);
            hint = c.getHintCash();
        }
        else if (type.getId().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)){
            Country c = TextHelper.getFromMap(destCountryId, Global.allCountries);
            hint = c.getHintAccount();
        }
        else if (type.getId().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)){
            Country c = TextHelper.getFromMap(destCountryId, Global.allCountries);
            hint = c.getHintCredit();
        }
        else if (type.getId().equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)){
            Country c = TextHelper.getFromMap(destCountryId, Global.allCountries);
            hint = c.getHintMobile();
        }
        else if (type.getId().equals(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)){
            Country c = TextHelper.getFromMap(destCountryId, Global.allCountries);
            hint = c.getHintDoor();
        }

        setHintField(hint);

        // df formats the exchange rate, dc the amounts and charges; both come preconfigured from
        // Global.
        DecimalFormat df = Global.initDecimalExchangerFormatter();
        DecimalFormat dc = Global.initDecimalCurrency();
        // The rate comes from the first result, when there is one. With sendRate
        // 10.5, the label is "1 ", the send currency code, " = ", the rate as formatted by df,
        // then the receive currency code.
        if (!feesResults.isEmpty())
            exchangeRateLable.setText(TextHelper.builderOf("1 ").append(Global.allCurrencies.get(sendAmountSpinner.getSelectedCurrencyId()).getCode()).append(" = ").append(df.format(feesResults.get(0).getDouble("sendRate"))).append(" ").append(Global.allCurrencies.get(receiveAmountSpinner.getSelectedCurrencyId()).getCode()).toString());
        // One row per result, inflated without attaching so the list's layout params apply, then
        // added explicitly. Both amount fields are overwritten on every pass, so after the loop
        // they show the last result's sendAmount and receiveAmount. The fee is charges minus
        // discountAmount: 5.0 and 1.5 give dc.format(3.5), then the send currency code and Fees. A
        // type matching none of the three payment-method constants keeps the row layout's own
        // image.
        for (RemittancePrice f: feesResults) {
            item = getLayoutInflater()
                    .inflate(R.layout.payment_method_item, list_payment_method,false);
            paymentName = item.findViewById(R.id.paymentName);
            charge = item.findViewById(R.id.charges);
            imagePayment = item.findViewById(R.id.imgPayment);
            receiveAmountSpinner.setAmountNumber(dc.format(f.getDouble("receiveAmount")));
            sendAmountSpinner.setAmountNumber(dc.format(f.getDouble("sendAmount")));
            paymentName.setText(f.getString("name"));
            charge.setText(dc.format(f.getDouble("charges") - f.getDouble("discountAmount")) + " " + Global.allCurrencies.get(sendAmountSpinner.getSelectedCurrencyId()).getCode() + " Fees");
            if (f.getInt("type") == Constant.PAYMENT_METHOD_BANK){
                imagePayment.setImageResource(R.drawable.banktransfer);
            }else if (f.getInt("type") == Constant.PAYMENT_METHOD_TRUSTLY){
                imagePayment.setImageResource(R.drawable.trustly);
            }else if (f.getInt("type") == Constant.PAYMENT_METHOD_FIRE){
                imagePayment.setImageResource(R.drawable.fire_logo);
            }

            list_payment_method.addView(item);
        }
    }

    public void setFeesResult(JsonObject jsonObject){
    }

    /**
     * Static but works on the given activity: sets both amounts to 0.0 and hides the results
     * container, so its spinner fields must already be assigned.
     */
    public static void resetFeesView(CalcFeesActivity activity){
        final View fees_data_contaienr = activity.findViewById(R.id.fees_data_contaienr);
        activity.sendAmountSpinner.setAmountNumber("0.0");
        activity.receiveAmountSpinner.setAmountNumber("0.0");
        fees_data_contaienr.setVisibility(View.GONE);
    }

    /**
     * hintText must not be null, because isEmpty is called on it; an empty string hides the hint
     * row and any other text is shown in it.
     */
    public void setHintField(String hintText){
        if (hintText.isEmpty())
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.GONE);
        else{
            ((TextView)findViewById(R.id.txtDelivery_type_hint)).setText(hintText);
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.VISIBLE);
        }
    }
}
