package com.selnenix.loyalty;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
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
import com.selnenix.controller.GetBanksById;
import com.selnenix.controller.GetCityLocations;
import com.selnenix.controller.GetCountryCities;
import com.selnenix.controller.GetCountryMobileOperator;
import com.selnenix.controller.GetCountryServiceProvider;
import com.selnenix.controller.GetCountryServiceProviderToDoor;
import com.selnenix.controller.GetPayoutCurrencies;
import com.selnenix.controller.GetSendingCurrencies;
import com.selnenix.controller.PaymentsFees;
import com.selnenix.controller.UpdatePriceHold;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.customeViews.ReceiverCard;
import com.selnenix.dialogs.WarningDialog;
import com.selnenix.entity.Bank;
import com.selnenix.entity.City;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;
import com.selnenix.entity.Customer;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.Location;
import com.selnenix.entity.MobileOperator;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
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

import unnamed.CompleteProfileClickListener;
import unnamed.CompleteRegistrationClickListener;
import unnamed.DashboardClickListener;
import unnamed.DialogOkListener;
import unnamed.PromoCodeFocusListener;
import unnamed.PromoCodeTextWatcher;
import unnamed.RemittancePriceComparator2;
import unnamed.TextHelper;
import unnamed.UpdateReceiverClickListener;

public class SendRemittanceActivity extends AppCompatActivity implements OnBankFill, ToDoorFiller, LocationBase, OnCurrencyFill, OnCityFill {
    /**
     * Static, so the value outlives any one activity instance and is shared by all of them. It
     * starts at 1, which the comments tie to arriving from the receivers list, and 2 marks
     * resending from the remittance list. Nearly every fill callback branches on it to decide
     * which saved value to preselect.
     */
    public static int FROM_RESEND = 1;
    /**
     * Held in a wrapper because the same object is handed to CalcFeesManager, so the manager sees
     * each new destination that the receive-country listener writes with setInteger. It starts at
     * Constant.NULL_VALUE until a destination is chosen.
     */
    public IntegerWrapper receiveCountryId = new IntegerWrapper(Constant.NULL_VALUE);
    /**
     * Written only in onCreate, just before feesManager is built; the send-country listener later
     * updates the plain sendCountryId field and not this wrapper.
     */
    public IntegerWrapper sendCountryIdWrapper = new IntegerWrapper(Constant.NULL_VALUE);
    /**
     * receiveAgent and networkCode are overwritten by whichever provider, bank, operator or branch
     * was chosen last, and both go into the PaymentsFees request. The service-type listener puts
     * networkCode back to "0052" and receiveAgent back to empty whenever the service changes.
     * thirdPartyName is stored into RemittanceInfo by calculateFees.
     */
    public String receiveAgent = Constant.NULL_STRING, networkCode = "0052", thirdPartyName = "";
    /**
     * selectedProviderId comes from the service-provider listener and is reused when a branch is
     * picked, to ask for payout currencies. selectedPaymentType stays -1 until a payment row is
     * tapped; Continue refuses to go on at -1, and resetFeesView puts it back to -1.
     */
    public int selectedProviderId = Constant.NULL_VALUE, sendCountryId, sendCountryGroupId = Constant.NULL_VALUE, receiveCountryGroupId = Constant.NULL_VALUE,
            selectedPaymentType = -1;
    /**
     * citySelect and branchSelect are assigned in onCreate rather than in bindViewsToXml; all nine
     * must be set before CalcFeesManager is constructed, since it receives them as arguments.
     */
    public DropDownComponent sendCountrySelect, receiveCountrySelect, serviceTypeSelect, serviceProviderSelect,
            bankSelect, mobileOperatorSelect, cashToDoorSelect, citySelect, branchSelect;
    /**
     * Built in onCreate from the included spinner layouts; each pairs an amount text field with a
     * currency choice.
     */
    public CurrencySpinner sendAmountSpinner, receiveAmountSpinner;
    /**
     * Containers of the bank-detail text fields; clearInputFields hides all six, and bank or card
     * selection shows the ones the chosen bank needs.
     */
    public View accountLayout, routeLayout, swiftLayout, cardLayout, sortLayout, branchCodeLayout;
    public EditText promoCodeInput;
    public TextInputEditText accountNumberInput, routeInput, swiftInput, sortInput, branchCodeInput, cardNumberInput;
    /**
     * Replaced by onBankFill and by fillBanksById; the later of the two holds the list.
     */
    public ArrayList<Bank> banks;
    /**
     * Filled by setFeesResult and emptied by resetFeesView; the Continue button and each payment
     * row look up the chosen price in it by its "type" value.
     */
    public ArrayList<RemittancePrice> remittancePrices;
    public ArrayList<String> bankNames;
    /**
     * Rebuilt from scratch each time the matching fill callback runs, so no stale entries survive
     * a new country or service.
     */
    public ArrayList<Adapterable> mobileOperatorItems, serviceTypeItems, serviceProviderItems, branchItems;
    /**
     * Kept in the same order as the spinner data, so the spinner position given to onChange
     * indexes straight into these lists.
     */
    public ArrayList<Currency> sendingCurrencies = new ArrayList<>();
    public ArrayList<Currency> receivingCurrencies = new ArrayList<>();
    /**
     * Starts empty rather than null because calculateFees checks cityItems.isEmpty() before any
     * city list may have arrived.
     */
    public ArrayList<Adapterable> cityItems = new ArrayList<>();
    /**
     * Created at the end of onCreate; listeners that call it depend on that having happened before
     * they fire.
     */
    public CalcFeesManager feesManager;
    /**
     * Both are set when a bank needs a typed branch code, and calculateFees uses them to validate
     * that code and to name the field in error messages.
     */
    public String branchCodeRegex, branchLabel = "Branch Code";


    /**
     * Binds views, checks whether the profile is complete, and then wires one listener for each
     * dropdown, spinner and button. Only after that does it read the send country and build
     * feesManager. Because the send country is selected only after feesManager exists, the
     * listeners that use the manager find it ready. With customer status 1 and a missing profile
     * field, the method returns early and leaves every listener unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_send_remittance );
        // FLAG_SECURE marks the window's content as secure, so the system blocks screenshots and
        // its display on non-secure outputs while this form shows bank and amount details.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The same character filter is applied to the account, swift, routing and sort fields; the
        // branch code field gets no filter and the card field gets a number filter instead.
        InputFilter textFilter = Global.getCharactersFilter();

        //bind drop-down-component.
        bindViewsToXml(textFilter);

        //check if user profile is complete or not.
        int status = Constant.customer.getStatus();
        // Only customers with status 1 are checked for missing profile fields here. Each empty
        // field appends a line to message, and only whether message ends up non-empty matters. For
        // example, an empty mobile alone gives "\nMobile", which is enough to show the dialog and
        // stop.
        if (status == 1) {
            String message = "";
            if (Global.isEmptyString(Constant.customer.getBirthPlace())) {
                message += "\nBirth Place";
            }
            if (Global.isEmptyString(Constant.customer.getMobile())) {
                message += "\nMobile";
            }
            if (Global.isEmptyString(Constant.customer.getAddress())) {
                message += "\nAddress";
            }
            if (Global.isEmptyString(Constant.customer.getIdentityIssue())) {
                message += "\nIdentity Issue Place";
            }
            if (!message.isEmpty()) {
                Constant.showDialog(this, "Oops!", "Complete your profile before sending a transfer", "Ok", new CompleteProfileClickListener(this));
                return;
            }
        }

        //init source countries drop down.
        sendCountrySelect.setTitleLabel(getString(R.string.select_send_country_title));

        //init send amount spinner component.
        sendAmountSpinner = Global.getSpinnerComponenetFromInclude(findViewById(R.id.send_amount_inclue));
        // Shown as the title of the send-side spinner.
        sendAmountSpinner.setTitle("You Send");
        // Runs when the send currency changes. It records the chosen currency id and, once a
        // service type exists and at least one amount is filled, hides the shown quote so a price
        // in the old currency cannot be continued.
        sendAmountSpinner.setOnItemSelectedListener(new OnCurrencyChangeListener() {
            @Override
            public void onChange(int position) {
                // Position indexes sendingCurrencies, which setSendingCurrency fills in the same
                // order as the spinner data.
                Currency selectedCurrency = sendingCurrencies.get(position);
                sendAmountSpinner.setSelectedCurrencyId(selectedCurrency.getCurrencyId());
                if (serviceTypeSelect.getSelectedObject() == null) {
                    return;
                }
                // Stripping "0.0" treats the spinners' reset value as empty. For example, "0.0"
                // becomes "" and counts as empty, while "100.0" becomes "10" and does not. A bare
                // "0" stays "0", so it counts as filled.
                if (sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()
                        && receiveAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()) {
                    return;
                }
                resetFeesView();
            }
        });
        // Handles the keyboard's Done key in the send amount field. Returning true when nothing
        // can be priced consumes the action, so the keyboard stays open. Otherwise the method
        // closes the keyboard, hides the old quote and returns false so default handling still
        // runs.
        sendAmountSpinner.getAmountValueComponent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (serviceTypeSelect.getSelectedObject() == null) {
                        return true;
                    }
                    if (sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()
                            && receiveAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()) {
                        return true;
                    }
                    Global.closeKeyBoard(SendRemittanceActivity.this, sendAmountSpinner.getAmountValueComponent());
                    resetFeesView();
                }
                return false;
            }
        });

        //init receive amount spinner component.
        receiveAmountSpinner = Global.getSpinnerComponenetFromInclude(findViewById(R.id.rec_amount_include));
        // Shown as the title of the receive-side spinner.
        receiveAmountSpinner.setTitle("They Receive");
        // Same rule as the send-currency listener, applied to the receive side and its
        // receivingCurrencies list.
        receiveAmountSpinner.setOnItemSelectedListener(new OnCurrencyChangeListener() {
            @Override
            public void onChange(int position) {
                // Position indexes receivingCurrencies, which must hold the same list the spinner
                // was last given, either through setReceivingCurrency or through the service-type
                // listener.
                Currency selectedCurrency = receivingCurrencies.get(position);
                receiveAmountSpinner.setSelectedCurrencyId(selectedCurrency.getCurrencyId());
                if (serviceTypeSelect.getSelectedObject() == null) {
                    return;
                }
                if (sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()
                        && receiveAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()) {
                    return;
                }
                resetFeesView();
            }
        });
        // Done-key handler for the receive amount, with the same early returns as the send side.
        receiveAmountSpinner.getAmountValueComponent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (serviceTypeSelect.getSelectedObject() == null) {
                        return true;
                    }
                    if (sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()
                            && receiveAmountSpinner.getAmountNumber().trim().replace("0.0", "").isEmpty()) {
                        return true;
                    }
                    Global.closeKeyBoard(SendRemittanceActivity.this, receiveAmountSpinner.getAmountValueComponent());

                    resetFeesView();
                }
                return false;
            }
        });

        //handle action on source countries drop down.
        sendCountrySelect.initWithSendCountries(Global.sourceCountries, new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                Country selectedCountry = (Country) item;
                sendCountryId = selectedCountry.getId();
                sendCountryGroupId = selectedCountry.getGroupId();
                feesManager.manageDestCountries(sendCountryId, Constant.ACTIVITY_SEND);
                feesManager.resetAll();
            }
        });

        //bind destination countries drop down.
        if (RemittanceInfo.getInstance().getReceiver() == null) {
            LinearLayout receiverBox = (LinearLayout) findViewById(R.id.lnrReceiverBlock);
            receiverBox.setVisibility(View.GONE);
        } else {
            receiveCountrySelect.setDisabled(true);
        }
        receiveCountrySelect.setTitleLabel(getString(R.string.select_rec_country_title));

        //handle action on destination countries drop down.
        receiveCountrySelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                feesManager.resetFromServiceType();
                clearInputFields();
                clearSelections(SendRemittanceActivity.this);
                DestinationCountry selectedDestCountry = (DestinationCountry) item;
                receiveCountryId.setInteger(selectedDestCountry.getId());
                // When the receiver lives in a different country from the one chosen, the bank
                // selection is cleared and the receiver's saved bank is set to -1. Later checks of
                // getBank() > 0 then stop offering that bank. This changes the shared receiver
                // object, not a copy.
                if (RemittanceInfo.getInstance().getReceiver() != null) {
                    if (RemittanceInfo.getInstance().getReceiver().getResidentContry() != receiveCountryId.getInteger()) {
                        bankSelect.setSelectedObject(null);
                        if (RemittanceInfo.getInstance().getReceiver() != null) {
                            RemittanceInfo.getInstance().getReceiver().setBank(-1);
                        }
                    }
                }
                // The same clearing applies when an earlier remittance being resent went to
                // another country.
                if (RemittanceInfo.getInstance().getRemittance() != null) {
                    if (RemittanceInfo.getInstance().getRemittance().getReceiveCountryId() != receiveCountryId.getInteger()) {
                        bankSelect.setSelectedObject(null);
                        if (RemittanceInfo.getInstance().getReceiver() != null) {
                            RemittanceInfo.getInstance().getReceiver().setBank(-1);
                        }
                    }
                }

                // The group id is looked up by country id and later sent with the fees request.
                receiveCountryGroupId = Global.allCountries.get(receiveCountryId.getInteger()).getGroupId();

                //add service types in selected country
                boolean pickup = false, bank = false, mobile = false, door = false, card = false;
                serviceTypeItems = new ArrayList<>();
                serviceTypeItems.addAll(selectedDestCountry.getServiceTypes());
                serviceProviderItems = new ArrayList<>();
                // The provider list and dropdown are emptied because providers depend on the
                // service type, which must be picked again.
                serviceProviderSelect.reset();
                for (Adapterable obj : serviceTypeItems) {
                    ServiceType item2 = (ServiceType) obj;
                    if (item2.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE) && !pickup) {
                        item2.setName(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
                        pickup = true;
                        continue;
                    }
                    if (item2.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE) && !bank) {
                        item2.setName(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
                        bank = true;
                        continue;
                    }
                    if (item2.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE) && !mobile) {
                        item2.setName(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);
                        mobile = true;
                        continue;
                    }
                    if (item2.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE) && !door) {
                        item2.setName(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
                        door = true;
                        continue;
                    }
                    if (item2.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) && !card) {
                        item2.setName(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                        card = true;
                    }
                }
                serviceTypeSelect.initWithData(serviceTypeItems, false);

                if (RemittanceInfo.getInstance().getReceiver() != null) {
                    // When resending from the remittance list, the earlier remittance's service
                    // type is matched by display name, which works only because of the renaming
                    // above. The return ends the listener once a match is selected.
                    if (FROM_RESEND == 2) {//to handle go to resend remittance from remittance list.
                        for (int counter = 0; counter < serviceTypeItems.size(); counter++) {
                            if (serviceTypeItems.get(counter).getName().equalsIgnoreCase(Global.getServiceTypeName(RemittanceInfo.getInstance().getRemittance().getServiceType()))) {
                                serviceTypeSelect.setSelectedObject(serviceTypeItems.get(counter));
                                return;
                            }
                        }

                    } else {//to handle go send remittance to resend remittance from receivers list.
                        // From the receivers list, bank account is preselected only when the
                        // receiver has a saved bank (id above 0) and the country offers the
                        // bank-account type; the match is again by display name.
                        if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBank() > 0
                                && bank) {
                            // To get bank account service as default when has bank account and banks.
                            for (int counter = 0; counter < serviceTypeItems.size(); counter++) {
                                if (serviceTypeItems.get(counter).getName().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR)) {
                                    serviceTypeSelect.setSelectedObject(serviceTypeItems.get(counter));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });

        // Fills the receiver card. The initials take the first character of the first and last
        // names, so both must be non-empty; substring(0, 1) throws on an empty string.
        if (RemittanceInfo.getInstance().getReceiver() != null) {

            TextView avatar, receiverNickname, country;
            int color;
            avatar = (TextView) findViewById(R.id.avatar);
            receiverNickname = (TextView) findViewById(R.id.txtNickname);
            country = (TextView) findViewById(R.id.receiverCountry);
            color = 0;
            if (RemittanceInfo.getInstance().getReceiver() != null) {
                avatar.setText(RemittanceInfo.getInstance().getReceiver().getFirst().substring(0, 1) +
                        RemittanceInfo.getInstance().getReceiver().getLast().substring(0, 1));
                receiverNickname.setText((RemittanceInfo.getInstance().getReceiver().getNickname()));
                country.setText(Global.allCountries.get(RemittanceInfo.getInstance().getReceiver().getResidentContry()).getName());
                // The receiver id picks one of five colour styles. For example, id 17 gives 17 % 5
                // = 2, so receiver_circle2 with receiverColor2. A negative id gives a negative
                // remainder, no case matches, and the avatar keeps its layout defaults.
                color = RemittanceInfo.getInstance().getReceiver().getId() % 5;
            }

            switch (color) {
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
        }

        //bind service types drop down.
        serviceTypeSelect.setTitleLabel(getString(R.string.select_service_type_title));

        //handle action on service types drop down.
        serviceTypeSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                clearSelections(SendRemittanceActivity.this);
                networkCode = "0052";
                clearInputFields();
                feesManager.resetAboveServiceType();
                ServiceType selectedServiceType = (ServiceType) item;
                String serviceId = selectedServiceType.getId();
                // The field is pointed at the service type's own currency list and the spinner is
                // given the same list. Payout-currency answers later replace its contents through
                // setReceivingCurrency.
                receivingCurrencies = selectedServiceType.getCurrencies();
                receiveAmountSpinner.setSpinnerData(receivingCurrencies);
                // 1 is the value clearInputFields also writes; the service-provider listener
                // raises it to 2 for bank accounts and for most cash-pickup providers.
                RemittanceInfo.getInstance().setVisibilityMessage(1);
                // Hidden here and shown again by the to-door branch or by fillServiceProviers once
                // providers arrive. It has to come after clearSelections, whose call with an empty
                // provider list makes the dropdown visible.
                serviceProviderSelect.setVisibility(View.GONE);
                receiveAgent = "";
                // Cash pickup asks for the country's providers, passing both country ids and the
                // activity as the target.
                if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                    GetCountryServiceProvider getCountryServiceProvider = new GetCountryServiceProvider();
                    //send to service provider calls when user select cash option.
                    getCountryServiceProvider.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND);
                    feesManager.setAllVisibility(View.GONE);
                } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                    //send to input bank account info.
                    feesManager.manageBankDialog(Constant.NULL_STRING);
                    feesManager.setAllVisibility(View.GONE);
                    bankSelect.setVisibility(View.VISIBLE);
                    //get banks using receiver's bank id.
                    GetBanksById getBanksById = new GetBanksById();
                    // A receiver with a saved bank gets a lookup by that bank's id. A receiver
                    // without one gets disableBankInfo, which in that case unlocks the bank, city
                    // and branch dropdowns. With no receiver at all, the lookup passes -1.
                    if (RemittanceInfo.getInstance().getReceiver() != null) {
                        if (RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                            int id = RemittanceInfo.getInstance().getReceiver().getBank();
                            getBanksById.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", id);
                        } else {
                            disableBankInfo();
                        }
                    }
                    if (RemittanceInfo.getInstance().getReceiver() == null)
                        getBanksById.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", -1);

                } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
                    GetCountryMobileOperator getCountryMobileOperator = new GetCountryMobileOperator();
                    getCountryMobileOperator.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND);
                    feesManager.setAllVisibility(View.GONE);
                    mobileOperatorSelect.setVisibility(View.VISIBLE);
                } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
                    GetCountryServiceProviderToDoor getCountryServiceProviderToDoor = new GetCountryServiceProviderToDoor();
                    getCountryServiceProviderToDoor.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND);
                    feesManager.setAllVisibility(View.GONE);
                    serviceProviderSelect.setVisibility(View.VISIBLE);
                } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                    //get banks using receiver's bank card id.
                    feesManager.manageBankDialog(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                    feesManager.setAllVisibility(View.GONE);
                    bankSelect.setVisibility(View.VISIBLE);
                    GetBanksById getBanksById = new GetBanksById();
                    if (RemittanceInfo.getInstance().getReceiver() != null) {
                        if (RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                            int id = RemittanceInfo.getInstance().getReceiver().getBankCardId();
                            getBanksById.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", id);
                        } else {
                            disableBankInfo();
                        }
                    } else {
                        getBanksById.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", -1);
                    }
                }
            }
        });

        //bind service providers drop down.
        serviceProviderSelect.setTitleLabel(getString(R.string.select_service_provider_title));

        //handle action on service providers drop down.
        serviceProviderSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                clearInputFields();
                RemittanceInfo.getInstance().setVisibilityMessage(1);
                thirdPartyName = "";
                ServiceProvider selectedServiceProvider = (ServiceProvider) item;
                ServiceType serviceType = (ServiceType) serviceTypeSelect.getSelectedObject();
                String serviceId = serviceType.getId();
                selectedProviderId = Integer.parseInt(selectedServiceProvider.getId());
                if (!Global.getEmptyString(selectedServiceProvider.getAgentId()).isEmpty()) {
                    receiveAgent = selectedServiceProvider.getAgentId();
                    RemittanceInfo.getInstance().setReceiveAgent(receiveAgent);
                } else {
                    RemittanceInfo.getInstance().setReceiveAgent("");
                }
                // For cash to door the provider's name is kept as thirdPartyName, which
                // calculateFees stores in RemittanceInfo.
                if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
                    thirdPartyName = selectedServiceProvider.getName();
                }
                selectedServiceProvider.getId();
                if (!Global.getEmptyString(selectedServiceProvider.getNetworkCode()).isEmpty()) {
                    networkCode = selectedServiceProvider.getNetworkCode();
                }
                if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                    RemittanceInfo.getInstance().setVisibilityMessage(2);
                }
                // Cash-pickup providers raise the visibility message to 2 unless their network
                // code equals SERVICE_PROVIDER_SHIFT. networkCode has just been set from this
                // provider, or kept at "0052".
                if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                    if (!networkCode.equalsIgnoreCase(Constant.SERVICE_PROVIDER_SHIFT)) {//cash pickup service
                        RemittanceInfo.getInstance().setVisibilityMessage(2);
                    }
                }

                // Providers that need a branch trigger a city lookup filtered by their agent id.
                // Cities then lead to locations and then to payout currencies. Other providers go
                // straight to payout currencies for the provider id.
                if (selectedServiceProvider.getIsBranchRequired() == Constant.STATUS_ACTIVE) {
                    //call service provider branch only when is branch required in retrieved service provider.
                    GetCountryCities getCountryCities = new GetCountryCities();
                    getCountryCities.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), Constant.ACTIVITY_SEND, Global.getEmptyString(selectedServiceProvider.getAgentId()));
                } else {
                    ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                    GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                    getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), Integer.parseInt(selectedServiceProvider.getId()),
                            selectedService.getId(), "", Constant.ACTIVITY_SEND);
                }
            }
        });

        //bind banks drop down.
        bankSelect.setTitleLabel(getString(R.string.select_bank_title));

        //handle action on banks drop down.
        bankSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                feesManager.setCityBranchVisibility(View.GONE);
                clearInputFields();
                Bank selectedBank = (Bank) item;
                if (selectedBank.getAgent() != null) {
                    receiveAgent = selectedBank.getAgent();
                }
                ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), selectedBank.getId(), selectedService.getId(), "", Constant.ACTIVITY_SEND);
                networkCode = selectedBank.getNetwork();
                Receiver receiver = RemittanceInfo.getInstance().getReceiver();
                // A bank that needs a typed branch code gets the code field, but only for the
                // bank-account service, matched by display name. The field is prefilled from the
                // receiver's saved code and relabelled with the bank's own label at a 50-character
                // limit. The bank's regex and label are kept for validation in calculateFees.
                if (selectedBank.getBranchCodeReq() == Constant.STATUS_ACTIVE &&
                        selectedService.getName().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR)) {
                    if (receiver != null) {
                        branchCodeInput.setText(receiver.getBranchCode());
                    }
                    branchCodeLayout.setVisibility(View.VISIBLE);
                    Global.prepareText(branchCodeLayout, branchCodeInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, selectedBank.getLblBranchName(), null, 50);
                    branchCodeRegex = selectedBank.getBranchCodeRegEx();
                    branchLabel = selectedBank.getLblBranchName();
                } else {
                    // Otherwise, a bank that needs a branch picked from a list shows the city and
                    // branch dropdowns and asks for the bank's cities; setCities and setLocations
                    // continue from there.
                    if (selectedBank.getBranchReq() == Constant.STATUS_ACTIVE) {
                        branchCodeLayout.setVisibility(View.GONE);
                        feesManager.setCityBranchVisibility(View.VISIBLE);
                        new GetBankCities().start(SendRemittanceActivity.this, selectedBank.getId(), Constant.ACTIVITY_SEND);
                    }
                }
                // The card number field appears only for the cash-to-card service.
                if (selectedService.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                    cardLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //bind operator drop down.
        mobileOperatorSelect.setTitleLabel(getString(R.string.select_cash_to_mobile_title));

        //handle action on operator drop down.
        mobileOperatorSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                feesManager.setCityBranchVisibility(View.GONE);
                MobileOperator selectedMobileOperator = (MobileOperator) item;
                ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), selectedMobileOperator.getId(), selectedService.getId(), "", Constant.ACTIVITY_SEND);
                receiveAgent = selectedMobileOperator.getAgentId();
                thirdPartyName = selectedMobileOperator.getName();
            }
        });

        //bind service providers to door drop down.
        cashToDoorSelect.setTitleLabel(getString(R.string.select_cash_to_door_title));

        //handle action on service providers to door drop down.
        cashToDoorSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                feesManager.setCityBranchVisibility(View.GONE);
                ServiceProvider selectedServiceProvider = (ServiceProvider) item;
                receiveAgent = selectedServiceProvider.getId();
                ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(),
                        Integer.parseInt(selectedServiceProvider.getId()), selectedService.getId(), "", Constant.ACTIVITY_SEND);
            }
        });

        //bind cities drop down.
        citySelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_city));
        citySelect.setTitleLabel(getString(R.string.select_city_title));

        //handle action on cities drop down.
        citySelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                branchSelect.reset();
                City selectedCity = (City) item;
                Bank selectedBank = (Bank) bankSelect.getSelectedObject();
                int bankId = -1;
                if (selectedBank != null) {
                    bankId = selectedBank.getId();
                }
                ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                String serviceType = selectedService.getId();
                if (serviceType.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                    bankSelect.setSelectedObject(null);
                }
                GetCityLocations getCityLocations = new GetCityLocations();
                getCityLocations.start(SendRemittanceActivity.this, selectedCity.getId(), serviceType, bankId, SendRemittanceActivity.this);
            }
        });

        //bind branches drop down.
        branchSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.branch_select));
        branchSelect.setTitleLabel(getString(R.string.select_branch_title));

        //handle action on branches drop down.
        branchSelect.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onChange(Object item, int completedFieldId) {
                Location selectedLocation = (Location) item;
                if (selectedLocation.getAgent() != null) {
                    receiveAgent = selectedLocation.getAgent();
                    ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
                    GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
                    getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), selectedProviderId, selectedService.getId(), selectedLocation.getId(), Constant.ACTIVITY_SEND);
                }
            }
        });

        //reset the other amount when one of them is entered
        sendAmountSpinner.onFocusOut(new Runnable() {
            @Override
            public void run() {
                // Leaving the send field with a positive amount zeroes the receive amount, so only
                // one amount is priced. Text that is not a number, such as ".", leaves both amounts
                // as they are.
                try {
                    if (!sendAmountSpinner.getAmountNumber().isEmpty())
                        if (Double.parseDouble(sendAmountSpinner.getAmountNumber()) > 0) {
                            receiveAmountSpinner.setAmountNumber("0.0");
                        }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        // Mirror of the send-side rule. Leaving the receive field with, for example, "250" sets
        // the send field to "0.0", so calculateFees prices by the receive amount.
        receiveAmountSpinner.onFocusOut(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!receiveAmountSpinner.getAmountNumber().isEmpty())
                        if (Double.parseDouble(receiveAmountSpinner.getAmountNumber()) > 0) {
                            sendAmountSpinner.setAmountNumber("0.0");
                        }
                } catch (NumberFormatException ignored) {
                }
            }
        });

        //to handle go to resend screen from remittance list screen.
        if (FROM_RESEND == 2) {
            if (RemittanceInfo.getInstance().getRemittance().getRecording() > 0)
                sendAmountSpinner.setAmountNumber(Double.toString(RemittanceInfo.getInstance().getRemittance().getRecording()));
            else
                receiveAmountSpinner.setAmountNumber(Double.toString(RemittanceInfo.getInstance().getRemittance().getPayout()));
            accountNumberInput.setText(RemittanceInfo.getInstance().getRemittance().getAccount());
            swiftInput.setText(RemittanceInfo.getInstance().getRemittance().getSwift());
            sortInput.setText(RemittanceInfo.getInstance().getRemittance().getSort());
            routeInput.setText(RemittanceInfo.getInstance().getRemittance().getRoute());
            if (RemittanceInfo.getInstance().getRemittance().getReceiveBranch() != null) {
                if (!RemittanceInfo.getInstance().getRemittance().getReceiveBranch().isEmpty()) {
                    branchCodeInput.setText(RemittanceInfo.getInstance().getRemittance().getReceiveBranch());
                }
            }
        }

        // Asks for sending currencies now; the guard inside skips the request while sendCountryId
        // is not positive, and fillDestCountries calls it again.
        fillSendingCurrency();

        // The promo code panel swaps between an add link and an input row with a remove button.
        LinearLayout promoCodeAdd = (LinearLayout) findViewById(R.id.promoCodeAdd);
        LinearLayout promoCodeRemove = (LinearLayout) findViewById(R.id.promoCodeRemove);
        promoCodeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoCodeAdd.setVisibility(View.GONE);
                promoCodeRemove.setVisibility(View.VISIBLE);
                promoCodeInput.requestFocus();
            }
        });

        ImageView removePromo = (ImageView) findViewById(R.id.imgRemovePromo);
        // Removing the code clears it. When a service type is chosen, the shown quote is hidden
        // too, so the next calculation runs without the discount.
        removePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoCodeInput.setText("");
                promoCodeAdd.setVisibility(View.VISIBLE);
                promoCodeRemove.setVisibility(View.GONE);
                if (serviceTypeSelect.getSelectedObject() == null) {
                    return;
                }
                resetFeesView();
            }
        });
        View btnCalc = findViewById(R.id.btnCalcfees);
        // The old quote is hidden before validation starts, so a failed check never leaves an
        // earlier price on screen next to changed inputs.
        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.hideKeyboard(SendRemittanceActivity.this);
                resetFeesView();
                calculateFees(SendRemittanceActivity.this);

            }
        });


        View btnContinue = findViewById(R.id.btnContinue);
        // Continue needs a payment row. It finds that row's price JSON; if two prices shared a
        // type, the later one would win. A status-1 customer stores the price and both countries
        // in RemittanceInfo. With a receiver the customer goes to confirmation; without one, to
        // the receivers list with the send type and destination as extras. Any other status puts
        // the price on hold on the server and shows a dialog for that status.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedPaymentType == -1) {
                    Constant.showDialog(SendRemittanceActivity.this, "Payment Method", "Select payment method", "Ok");
                } else {

                    JsonObject selectedPrice = null;
                    for (RemittancePrice item : remittancePrices) {
                        if (item.getInt("type") == selectedPaymentType) {
                            selectedPrice = item.getPriceObject();
                        }
                    }

                    if (Constant.customer.getStatus() == 1) {

                        RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
                        // Copies the chosen mobile operator into static fields of the next screens
                        // before either of them is opened.
                        setMobileOperator();
                        if (RemittanceInfo.getInstance().getReceiver() != null) {

                            remittanceInfo.setJsonRemittancePrice(selectedPrice);
                            remittanceInfo.setSendCountryId(sendCountryId);
                            remittanceInfo.setReceiveCountryId(receiveCountryId.getInteger());
                            Intent confirmRemittanceActivity = new Intent(SendRemittanceActivity.this, ConfirmRemittanceActivityOne.class);
                            startActivity(confirmRemittanceActivity);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {

                            remittanceInfo.setJsonRemittancePrice(selectedPrice);
                            remittanceInfo.setSendCountryId(sendCountryId);
                            remittanceInfo.setReceiveCountryId(receiveCountryId.getInteger());

                            Intent intent = new Intent(SendRemittanceActivity.this, ReceiversListActivity.class);
                            intent.putExtra("intentRecType", Constant.ACTIVITY_SEND);
                            intent.putExtra("intentRecDestination", receiveCountryId.getInteger());
                            startActivity(intent);

                        }
                    } else {

                        // The hold request carries the receiver id (when a receiver is chosen),
                        // the payment type and name, the provider id (when one is selected) and
                        // the whole price object. It is keyed by the customer's email and the
                        // price's "id".
                        JsonObject data = new JsonObject();
                        if (RemittanceInfo.getInstance().getReceiver() != null) {
                            data.addProperty("receiver", RemittanceInfo.getInstance().getReceiver().getId());
                        }
                        data.addProperty("selectedPayment", selectedPaymentType);
                        data.addProperty("paymentName", selectedPrice.get("name").getAsString());

                        ServiceProvider selectedServiceProvider = (ServiceProvider) serviceProviderSelect.getSelectedObject();
                        if (selectedServiceProvider != null) {
                            data.addProperty("serviceProvider", selectedServiceProvider.getId());
                        }
                        data.add("price", selectedPrice);
                        UpdatePriceHold updatePriceHold = new UpdatePriceHold();
                        updatePriceHold.start(Constant.customer.getEmail(), data, selectedPrice.get("id").getAsInt(), SendRemittanceActivity.this);
                        // Statuses 5 and 4 get a two-button dialog, one button for completing
                        // registration and one for the dashboard. Any other status gets a
                        // single-button "Waiting approval" notice.
                        if (Constant.customer.getStatus() == 5) {
                            Constant.showDialog(SendRemittanceActivity.this, "Complete your account registration",
                                    "Please Complete your account registration and verify your identity by our remote verification process.\n\n"
                                            + "Your transfer will be on hold for 12 hours.", "Complete Registration",
                                    new CompleteRegistrationClickListener(SendRemittanceActivity.this),
                                    "DashBord", new DashboardClickListener(SendRemittanceActivity.this));

                        } else if (Constant.customer.getStatus() == 4) {
                            Constant.showDialog(SendRemittanceActivity.this, "Your account registration rejected.",
                                    "Your account registration rejected.\n\n" +
                                            "Please Complete your account registration again and verify your identity by our remote verification process.\n\n"
                                            + "Your transfer will be on hold for 12 hours.", "Complete Registration",
                                    new CompleteRegistrationClickListener(SendRemittanceActivity.this),
                                    "DashBord", new DashboardClickListener(SendRemittanceActivity.this));

                        } else
                            Constant.showDialog(SendRemittanceActivity.this, "Waiting approval", "Wait until your profile approved.", "Ok");
                    }
                }
            }
        });

        // The send country comes from the earlier remittance when resending from the remittance
        // list, and otherwise from the PERF_COUNTRY_ID shared preference. It is then copied into
        // the wrapper that feesManager keeps.
        if (FROM_RESEND == 2) {
            sendCountryId = RemittanceInfo.getInstance().getRemittance().getSendCountryId();
        } else {
            GlobalSharedPreference sharedPreference = new GlobalSharedPreference(this);
            sendCountryId = sharedPreference.getKeyInt(Constant.PERF_COUNTRY_ID);
        }
        sendCountryIdWrapper.setInteger(sendCountryId);
        // Built only after every dropdown and spinner it receives has been assigned above. The two
        // wrappers are passed by reference, so later setInteger calls are visible to the manager.
        feesManager = new CalcFeesManager(this,
                receiveCountryId,
                sendCountryIdWrapper,
                receiveCountrySelect,
                serviceTypeSelect,
                serviceProviderSelect,
                bankSelect,
                mobileOperatorSelect,
                cashToDoorSelect,
                citySelect,
                branchSelect,
                sendAmountSpinner,
                receiveAmountSpinner);
        feesManager.manageBankDialog(Constant.NULL_STRING);

        // Selects the stored send country in the hidden dropdown and shows its flag. The drawable
        // is found by the lowercased short name, so a short name "XY" looks up drawable "xy".
        // Locale.ROOT keeps that lowercasing the same on every device language. getIdentifier
        // returns 0 when no drawable has that name.
        Country selectedCountry = Global.allCountries.get(sendCountryId);
        sendCountrySelect.setSelectedObject(selectedCountry);
        sendCountrySelect.containerContent.setImageVisibility(View.VISIBLE);

        int imgResource = getResources().getIdentifier(selectedCountry.getShortName().toLowerCase(Locale.ROOT), "drawable", this.getPackageName());
        sendCountrySelect.containerContent.setImage(imgResource);

        View changeReceiver = findViewById(R.id.btnChangeReceiver);
        // Changing the receiver means going back; onBackPressed below opens the main screen and
        // clears RemittanceInfo.
        changeReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides and empties all six bank-detail fields and puts the visibility message back to 1.
     * calculateFees reads these fields directly, so selection listeners call this first to keep
     * details from an earlier bank or service out of the next quote.
     */
    public final void clearInputFields() {
        accountLayout.setVisibility(View.GONE);
        routeLayout.setVisibility(View.GONE);
        swiftLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        branchCodeLayout.setVisibility(View.GONE);
        cardNumberInput.setText("");
        RemittanceInfo.getInstance().setVisibilityMessage(1);
        accountNumberInput.setText("");
        routeInput.setText("");
        swiftInput.setText("");
        sortInput.setText("");
        branchCodeInput.setText("");
    }

    /**
     * Finds the dropdowns through their include containers, and each detail field's editText
     * inside its own container. It sets labels, filters and maximum lengths: account 50, swift 11,
     * routing 20, sort 20, branch code 20 and card 50. The branch code uses the default label and
     * no filter until a bank relabels it. The send-country and service-provider dropdowns start
     * hidden.
     */
    private void bindViewsToXml(InputFilter textFilter) {


        sendCountrySelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_send_country));
        sendCountrySelect.setVisibility(View.GONE);// hide drop down component of send country.

        receiveCountrySelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_rec_country));

        serviceTypeSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_service_type));

        serviceProviderSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_service_provider));

        bankSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_bank));

        mobileOperatorSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_cash_to_mobile));

        cashToDoorSelect = Global.getDropdownComponentFromInclude(findViewById(R.id.select_cash_to_door));

        accountLayout = findViewById(R.id.txtAccountNumber);
        accountNumberInput = (TextInputEditText) accountLayout.findViewById(R.id.editText);

        swiftLayout = findViewById(R.id.txtSwift);
        swiftInput = (TextInputEditText) swiftLayout.findViewById(R.id.editText);

        routeLayout = findViewById(R.id.txtRoute);
        routeInput = (TextInputEditText) routeLayout.findViewById(R.id.editText);

        sortLayout = findViewById(R.id.txtSort);
        sortInput = (TextInputEditText) sortLayout.findViewById(R.id.editText);

        branchCodeLayout = findViewById(R.id.txtBranchCode);
        branchCodeInput = (TextInputEditText) branchCodeLayout.findViewById(R.id.editText);

        cardLayout = findViewById(R.id.txtBankCardNumber);
        cardNumberInput = (TextInputEditText) cardLayout.findViewById(R.id.editText);


        Global.prepareText(accountLayout, accountNumberInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Account Number", textFilter, 50);
        Global.prepareText(swiftLayout, swiftInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Swift / Bic ", textFilter, 11);
        Global.prepareText(routeLayout, routeInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Routing No. / ABA", textFilter, 20);
        Global.prepareText(sortLayout, sortInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Sort Code", textFilter, 20);
        Global.prepareText(branchCodeLayout, branchCodeInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, branchLabel, null, 20);
        Global.prepareText(cardLayout, cardNumberInput, InputType.TYPE_CLASS_NUMBER, "Card number", Global.getNumberFilter(), 50);
        promoCodeInput = (EditText) findViewById(R.id.txtPromotionCode);

        // Promo focus and text listeners are attached once here and take the activity as their
        // argument.
        promoCodeInput.setOnFocusChangeListener(new PromoCodeFocusListener(this));
        promoCodeInput.addTextChangedListener(new PromoCodeTextWatcher(this));
        serviceProviderSelect.setVisibility(View.GONE);
    }

    /**
     * Maps each currency id to its Currency through Global.allCurrencies, keeping order, so
     * spinner position k is list entry k. When resending from the remittance list, the old receive
     * currency is selected and the loop stops at the first match.
     */
    @Override
    public void setReceivingCurrency(ArrayList<Integer> receivingCurrencies) {
        this.receivingCurrencies.clear();
        for (int counter = 0; counter < receivingCurrencies.size(); counter++) {
            this.receivingCurrencies.add(Global.allCurrencies.get(receivingCurrencies.get(counter)));
        }
        //fill receiving currency spinner.
        receiveAmountSpinner.setSpinnerData(this.receivingCurrencies);
        if (FROM_RESEND == 2) {//to handle go to resend remittance from remittance list.
            for (int counter = 0; counter < receivingCurrencies.size(); counter++) {
                if (RemittanceInfo.getInstance().getRemittance() != null)
                    if (receivingCurrencies.get(counter) == RemittanceInfo.getInstance().getRemittance().getReceiveCurrencyId()) {
                        receiveAmountSpinner.setSelection(counter);
                        return;
                    }
            }
        }
    }

    /**
     * An empty city list only shows the "no cities" notice and returns, leaving the current city
     * and branch dropdowns untouched. Otherwise the branch list is reset by passing an empty list
     * to setLocations, and the cities are sorted by name and loaded. One city may then be
     * preselected according to FROM_RESEND.
     */
    @Override
    public void setCities(ArrayList<City> items) {
        if (items.isEmpty()) {
            Constant.showDialog(this, "Information", "Pricing not available for this country, No cities defined for selected bank", "Ok");
            return;
        }
        branchItems = new ArrayList<>();
        setLocations(new ArrayList<Location>());
        cityItems = new ArrayList<>();
        for (City item : items) {
            cityItems.add(item);
        }
        // String.compareTo is case-sensitive, so a lowercase name such as "abc" sorts after "Zed".
        Collections.sort(cityItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Adapterable first = (Adapterable) o1;
                Adapterable second = (Adapterable) o2;
                return first.getName().compareTo(second.getName());
            }
        });
        citySelect.initWithData(cityItems, true);
        // From the receivers list, the receiver's saved city is selected and locked. Without a
        // saved city, cash pickup selects the first city in sorted order.
        if (FROM_RESEND == 1) {//to handle go send remittance to resend remittance from receivers list.
            if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getCity() > 0) {
                for (int counter = 0; counter < items.size(); counter++) {
                    City city = items.get(counter);
                    if (city.getId() == RemittanceInfo.getInstance().getReceiver().getCity()) {
                        citySelect.setSelectedObject(city);
                        disableBankInfo();
                        break;
                    }
                }
            } else if (!cityItems.isEmpty()) {
                ServiceType serviceType = (ServiceType) serviceTypeSelect.getSelectedObject();
                if (serviceType.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE))
                    citySelect.setSelectedObject(cityItems.get(0));
            }
        } else if (FROM_RESEND == 2) {
            for (int counter = 0; counter < items.size(); counter++) {
                if (items.get(counter).getId() == RemittanceInfo.getInstance().getRemittance().getCityId()) {
                    citySelect.setSelectedObject(items.get(counter));
                    disableBankInfo();
                    break;
                }
            }
        } else if (!items.isEmpty()) {
            ServiceType serviceType = (ServiceType) serviceTypeSelect.getSelectedObject();
            if (serviceType.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE))
                citySelect.setSelectedObject(items.get(0));
        }
    }

    /**
     * Copies the banks and their names, then applies the first bank's agent, network, branch needs
     * and payout-currency request through bankSelectlistener, without selecting it in the
     * dropdown. A saved bank is then preselected, and requested by id when it is missing from the
     * list.
     */
    @Override
    public void onBankFill(List<Bank> items) {


        // bankSelectlistener reads items.get(0) only when the list is not empty.
        banks = new ArrayList<>();
        bankNames = new ArrayList<>();
        for (Bank item : items) {
            banks.add(item);
            bankNames.add(item.getName());
        }
        bankSelectlistener(banks);
        // In the receivers-list flow, the receiver's saved bank is looked up, and it is requested
        // by id when it is not in the list and a receiver is chosen.
        if (FROM_RESEND == 1) {
            boolean bankFound = false;
            if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                for (int counter = 0; counter < banks.size(); counter++) {
                    if (banks.get(counter).getId() == RemittanceInfo.getInstance().getReceiver().getBank()) {
                        bankSelect.setSelectedObject(banks.get(counter));
                        bankFound = true;
                        disableBankInfo();
                        break;
                    }
                }
            }
            if (!bankFound && RemittanceInfo.getInstance().getReceiver() != null) {
                GetBanksById bankById = new GetBanksById();
                bankById.start(this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", RemittanceInfo.getInstance().getReceiver().getBank());

            }
        } else {
            // In the other modes the search runs only when the receiver has a saved bank, but it
            // looks for the earlier remittance's bank id. When that bank is missing from the list,
            // it is requested by that same id.
            if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                boolean bankFound = false;
                for (int counter = 0; counter < banks.size(); counter++) {
                    if (banks.get(counter).getId() == RemittanceInfo.getInstance().getRemittance().getBankId()) {
                        bankSelect.setSelectedObject(banks.get(counter));
                        bankFound = true;
                        disableBankInfo();
                        break;
                    }
                }
                if (!bankFound) {
                    GetBanksById bankById = new GetBanksById();
                    bankById.start(this, receiveCountryId.getInteger(), sendCountryId, Constant.ACTIVITY_SEND, "", RemittanceInfo.getInstance().getRemittance().getBankId());
                }
            }
        }
    }


    //retrieve destination countries and fill drop down.
    public void fillDestCountries(ArrayList<DestinationCountry> countries) {
        //init destination countries drop down.
        receiveCountrySelect.initWithDestCountries(countries);
        // The destination id from the intent extras defaults to -1 when there are no extras.
        // Bundle.getInt returns 0 for a missing key, so extras without "DestinationCountry" give
        // 0. Because 0 is not -1, that case still selects countries.get(0) below and looks up
        // country 0 for the flag.
        Bundle extras = getIntent().getExtras();
        int intentDestinationCountry = -1;
        if (extras != null) {
            intentDestinationCountry = extras.getInt("DestinationCountry");
        }
        int position = 0;
        // From the receivers list, the receiver's residence wins over the extra when that country
        // is in the list. If it is not, the extra's value stays and position stays 0.
        if (FROM_RESEND == 1) {
            if (RemittanceInfo.getInstance().getReceiver() != null) {
                for (int counter = 0; counter < countries.size(); counter++) {
                    if (countries.get(counter).getId() == RemittanceInfo.getInstance().getReceiver().getResidentContry()) {
                        intentDestinationCountry = RemittanceInfo.getInstance().getReceiver().getResidentContry();
                        position = counter;
                        break;
                    }
                }
            }
        } else if (FROM_RESEND == 2) {
            for (int counter = 0; counter < countries.size(); counter++) {
                if (countries.get(counter).getId() == RemittanceInfo.getInstance().getRemittance().getReceiveCountryId()) {
                    intentDestinationCountry = RemittanceInfo.getInstance().getRemittance().getReceiveCountryId();
                    position = counter;
                    break;
                }
            }
        } else if (intentDestinationCountry > 0) {
            for (int counter = 0; counter < countries.size(); counter++) {
                if (countries.get(counter).getId() == intentDestinationCountry) {
                    position = counter;
                    break;
                }
            }
        }

        // Selecting the country fires the receive-country listener, which builds the service
        // types. The flag is found the same way as for the send country.
        if (intentDestinationCountry != -1) {
            receiveCountrySelect.setSelectedObject(countries.get(position));
            Country mainCountry = Global.allCountries.get(intentDestinationCountry);
            receiveCountrySelect.containerContent.setImageVisibility(View.VISIBLE);

            int imgResource = getResources().getIdentifier(mainCountry.getShortName().toLowerCase(Locale.ROOT), "drawable", this.getPackageName());
            receiveCountrySelect.containerContent.setImage(imgResource);
        }

        // Asks for sending currencies again now that sendCountryId has been read in onCreate.
        fillSendingCurrency();
    }

    /**
     * Loads the operators. When resending from the remittance list, it selects the first operator
     * whose agent id matches the earlier remittance's, ignoring case.
     */
    public void fillMobileOperator(ArrayList<MobileOperator> operators) {
        mobileOperatorItems = new ArrayList<>();
        for (MobileOperator item : operators) {
            mobileOperatorItems.add(item);
        }
        mobileOperatorSelect.initWithData(mobileOperatorItems, false);
        if (FROM_RESEND == 2) {//to handle go send remittance screen from remittance list screen.
            for (int counter = 0; counter < mobileOperatorItems.size(); counter++) {
                MobileOperator mobileOperator = (MobileOperator) mobileOperatorItems.get(counter);
                if (mobileOperator.getAgentId().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getAgentId())) {
                    mobileOperatorSelect.setSelectedObject(mobileOperator);
                    break;
                }
            }
        }
    }

    /**
     * Starts a new empty list and asks for the country's sending currencies; with a send country
     * id of 0 or less the list stays empty and no request is made.
     */
    public void fillSendingCurrency() {
        sendingCurrencies = new ArrayList<>();
        GetSendingCurrencies getSendingCurrencies = new GetSendingCurrencies();
        if (sendCountryId > 0) {
            //retrieve sending currencies using send country id.
            getSendingCurrencies.start(SendRemittanceActivity.this, sendCountryId, Constant.ACTIVITY_SEND);
        }
    }

    /**
     * Maps each currency id to its Currency through Global.allCurrencies, keeping order, so the
     * position from the spinner's listener indexes this list. When resending from the remittance
     * list, the old send currency is selected.
     */
    public void setSendingCurrency(ArrayList<Integer> sendingCurrencies) {
        this.sendingCurrencies.clear();
        for (int counter = 0; counter < sendingCurrencies.size(); counter++) {
            this.sendingCurrencies.add(Global.allCurrencies.get(sendingCurrencies.get(counter)));
        }
        //fill sending currency spinner.
        sendAmountSpinner.setSpinnerData(this.sendingCurrencies);
        if (FROM_RESEND == 2) {//to handle go to resend screen from remittance list screen.
            for (int counter = 0; counter < sendingCurrencies.size(); counter++) {
                if (sendingCurrencies.get(counter) == RemittanceInfo.getInstance().getRemittance().getSendCurrencyId()) {
                    sendAmountSpinner.setSelection(counter);
                    break;
                }
            }
        }
    }

    /**
     * A single provider makes the dropdown read-only: hidden when its id is "1", shown but
     * disabled otherwise. Any other count, including zero, makes it enabled and visible, so the
     * empty list from clearSelections shows it until a listener hides it again. When resending
     * from the remittance list, the earlier provider is matched by agent id together with network
     * code, or by network code alone when the earlier remittance had no agent.
     */
    public void fillServiceProviers(ArrayList<ServiceProvider> items) {

        serviceProviderItems = new ArrayList<>();
        for (ServiceProvider item : items) {
            serviceProviderItems.add(item);
        }
        if (items.size() == 1) {
            serviceProviderSelect.setEnabled(false);
            if (items.get(0).getId().equals("1")) {
                serviceProviderSelect.setVisibility(View.GONE);
            } else {
                serviceProviderSelect.setVisibility(View.VISIBLE);
                serviceProviderSelect.setEnabled(false);
            }
        } else {
            serviceProviderSelect.setEnabled(true);
            serviceProviderSelect.setVisibility(View.VISIBLE);
        }
        serviceProviderSelect.initWithData(serviceProviderItems, false);
        if (FROM_RESEND == 2) {//to handle go send remittance screen from remittance list screen.
            if (!RemittanceInfo.getInstance().getRemittance().getAgentId().isEmpty()) {
                for (int counter = 0; counter < serviceProviderItems.size(); counter++) {
                    ServiceProvider serviceProvider = (ServiceProvider) serviceProviderItems.get(counter);
                    // Providers with an empty agent id are skipped in the agent-based match.
                    if (!serviceProvider.getAgentId().isEmpty())
                        if (serviceProvider.getAgentId().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getAgentId())
                                && serviceProvider.getNetworkCode().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getNetowrkCode())) {
                            serviceProviderSelect.setSelectedObject(serviceProvider);
                            break;
                        }
                }
            } else {
                for (int counter = 0; counter < serviceProviderItems.size(); counter++) {
                    ServiceProvider serviceProvider = (ServiceProvider) serviceProviderItems.get(counter);
                    if (serviceProvider.getNetworkCode().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getNetowrkCode())) {
                        serviceProviderSelect.setSelectedObject(serviceProvider);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Loads the to-door providers into the shared provider dropdown without changing its
     * visibility or enabled state; the service-type listener has already shown it. When resending
     * from the remittance list, the provider is matched by agent id.
     */
    @Override
    public void fillServiceProvidersToDoor(ArrayList<ServiceProvider> items) {
        serviceProviderItems = new ArrayList<>();
        for (ServiceProvider item : items) {
            serviceProviderItems.add(item);
        }
        serviceProviderSelect.initWithData(serviceProviderItems, false);
        if (FROM_RESEND == 2) {//to handle go send remittance screen from remittance list screen.
            for (int counter = 0; counter < serviceProviderItems.size(); counter++) {
                ServiceProvider serviceProvider = (ServiceProvider) serviceProviderItems.get(counter);
                if (serviceProvider.getAgentId().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getAgentId())) {
                    serviceProviderSelect.setSelectedObject(serviceProvider);
                    break;
                }
            }
        }
    }

    /**
     * Filters the city's locations into branchItems, sorts them by name and may preselect one.
     * With the provider dropdown visible, a location is kept when its agent or the provider's
     * agent is empty, or when the two agents match exactly. For example, provider agent "A1" keeps
     * locations with agents "A1" and "" and drops "B2".
     */
    @Override
    public void setLocations(List<Location> items) {
        branchItems = new ArrayList<>();
        if (serviceProviderSelect.getVisibility() == View.VISIBLE) {
            String serviceProviderAgent = Global.getEmptyString(((ServiceProvider) serviceProviderSelect.getSelectedObject()).getAgentId());
            for (Location item : items) {
                String servicePagent = Global.getEmptyString(item.getAgent());
                if (servicePagent.isEmpty() || serviceProviderAgent.isEmpty() || servicePagent.equals(serviceProviderAgent)) {
                    branchItems.add(item);
                }
            }
        } else {
            // Without a visible provider, locations matching receiveAgent (ignoring case) are
            // kept, plus whatever location comes first. For example, with receiveAgent "A1" and
            // agents "B2", "A1", "C3", the list gets "B2" (the list was empty) and "A1", but not
            // "C3".
            for (Location item : items) {
                if (Global.getEmptyString(receiveAgent).equalsIgnoreCase(item.getAgent()) || branchItems.size() == 0) {
                    branchItems.add(item);
                }
            }
        }
        Collections.sort(branchItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Adapterable first = (Adapterable) o1;
                Adapterable second = (Adapterable) o2;
                return first.getName().compareTo(second.getName());
            }
        });
        branchSelect.initWithData(branchItems, true);

        // From the receivers list, the receiver's saved branch is selected and locked. Otherwise,
        // with a visible provider that has an agent id, the first branch with that agent is
        // selected and locked. Failing both, cash pickup selects the first branch.
        if (FROM_RESEND == 1) {//to handle go to resend remittance from receivers' list.
            if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBranch() != null) {
                for (int counter = 0; counter < branchItems.size(); counter++) {
                    Location location = (Location) branchItems.get(counter);
                    if (location.getId().equalsIgnoreCase(RemittanceInfo.getInstance().getReceiver().getBranch())) {
                        branchSelect.setSelectedObject(location);
                        disableBankInfo();
                        break;
                    }
                }
            } else if (!items.isEmpty() && serviceProviderSelect.getVisibility() == View.VISIBLE) {
                if (!((ServiceProvider) serviceProviderSelect.getSelectedObject()).getAgentId().isEmpty()) {
                    for (int counter = 0; counter < branchItems.size(); counter++) {
                        String locAgentId = ((Location) branchItems.get(counter)).getAgent();
                        if (((ServiceProvider) serviceProviderSelect.getSelectedObject()).getAgentId().equals(locAgentId)) {
                            Location location = items.get(counter);
                            branchSelect.setSelectedObject(branchItems.get(counter));
                            disableBankInfo();
                            break;
                        }
                    }
                } else {
                    ServiceType serviceType = (ServiceType) serviceTypeSelect.getSelectedObject();
                    if (serviceType.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                        branchSelect.setSelectedObject(branchItems.get(0));
                    }
                }
            }
        } else if (FROM_RESEND == 2) {
            if (RemittanceInfo.getInstance().getRemittance() != null)
                if (!RemittanceInfo.getInstance().getRemittance().getReceiveBranch().isEmpty()) {
                    for (int counter = 0; counter < branchItems.size(); counter++) {
                        Location location = (Location) branchItems.get(counter);
                        if (location.getId().equalsIgnoreCase(RemittanceInfo.getInstance().getRemittance().getReceiveBranch())) {
                            branchSelect.setSelectedObject(location);
                            disableBankInfo();
                            break;
                        }
                    }
                }
        } else if (!branchItems.isEmpty()) {
            ServiceType serviceType = (ServiceType) serviceTypeSelect.getSelectedObject();
            if (serviceType.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                branchSelect.setSelectedObject(branchItems.get(0));
            }
        }
    }

    /**
     * Applies the first bank's settings as if it had been picked, without selecting it in the
     * dropdown. Only a first bank whose agent is not null updates receiveAgent and networkCode,
     * requests payout currencies and sets up the branch code or city lookup. An empty list only
     * hides the city and branch dropdowns and clears the detail fields. Unlike the bank dropdown
     * listener, it never shows the card number field.
     */
    public void bankSelectlistener(List<Bank> items) {
        feesManager.setCityBranchVisibility(View.GONE);
        clearInputFields();
        if (items.isEmpty()) {
            return;
        }
        Bank selectedBank = items.get(0);
        if (selectedBank.getAgent() != null) {
            receiveAgent = selectedBank.getAgent();
            networkCode = selectedBank.getNetwork();
            ServiceType selectedService = (ServiceType) serviceTypeSelect.getSelectedObject();
            GetPayoutCurrencies getPayoutCurrencies = new GetPayoutCurrencies();
            getPayoutCurrencies.start(SendRemittanceActivity.this, receiveCountryId.getInteger(), selectedBank.getId(), selectedService.getId(), "", Constant.ACTIVITY_SEND);
            Receiver receiver = RemittanceInfo.getInstance().getReceiver();
            if (selectedBank.getBranchCodeReq() == Constant.STATUS_ACTIVE &&
                    selectedService.getName().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR)) {
                if (receiver != null) {
                    branchCodeInput.setText(receiver.getBranchCode());
                }
                branchCodeLayout.setVisibility(View.VISIBLE);
                Global.prepareText(branchCodeLayout, branchCodeInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, selectedBank.getLblBranchName(), null, 50);
                branchCodeRegex = selectedBank.getBranchCodeRegEx();
                branchLabel = selectedBank.getLblBranchName();
            } else if (selectedBank.getBranchReq() == Constant.STATUS_ACTIVE) {
                branchCodeLayout.setVisibility(View.GONE);
                feesManager.setCityBranchVisibility(View.VISIBLE);
                new GetBankCities().start(SendRemittanceActivity.this, selectedBank.getId(), Constant.ACTIVITY_SEND);
            }
        }
    }

    /**
     * Locks the dropdowns that already hold values saved on the receiver and unlocks the rest. It
     * reads the selected service type's id, so it must run only after a service type is chosen.
     * Each dropdown is toggled twice: the include container under p1 and the menuAutocomplete view
     * inside it.
     */
    public void disableBankInfo() {

        // Bank account with a saved receiver bank locks each of branch, city and bank that has a
        // selection and unlocks each that does not.
        if (RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBank() > 0 &&
                ((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {

            if (branchSelect.getSelectedObject() != null) {

                findViewById(R.id.p1).findViewById(R.id.branch_select).setEnabled(false);
                findViewById(R.id.p1).findViewById(R.id.branch_select).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(false);
            } else {
                findViewById(R.id.p1).findViewById(R.id.branch_select).setEnabled(true);
                findViewById(R.id.p1).findViewById(R.id.branch_select).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);
            }

            if (citySelect.getSelectedObject() != null) {
                findViewById(R.id.p1).findViewById(R.id.select_city).setEnabled(false);
                findViewById(R.id.p1).findViewById(R.id.select_city).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(false);
            } else {
                findViewById(R.id.p1).findViewById(R.id.select_city).setEnabled(true);
                findViewById(R.id.p1).findViewById(R.id.select_city).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);
            }

            if (bankSelect.getSelectedObject() != null) {
                findViewById(R.id.p1).findViewById(R.id.select_bank).setEnabled(false);
                findViewById(R.id.p1).findViewById(R.id.select_bank).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(false);
            } else {
                findViewById(R.id.p1).findViewById(R.id.select_bank).setEnabled(true);
                findViewById(R.id.p1).findViewById(R.id.select_bank).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);
            }
        } else if (((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) &&
                RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {

            if (bankSelect.getSelectedObject() != null) {
                findViewById(R.id.p1).findViewById(R.id.select_bank).setEnabled(false);
                findViewById(R.id.p1).findViewById(R.id.select_bank).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(false);
            } else {
                findViewById(R.id.p1).findViewById(R.id.select_bank).setEnabled(true);
                findViewById(R.id.p1).findViewById(R.id.select_bank).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);
            }
        } else {

            findViewById(R.id.p1).findViewById(R.id.branch_select).setEnabled(true);
            findViewById(R.id.p1).findViewById(R.id.branch_select).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);

            findViewById(R.id.p1).findViewById(R.id.select_city).setEnabled(true);
            findViewById(R.id.p1).findViewById(R.id.select_city).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);

            findViewById(R.id.p1).findViewById(R.id.select_bank).setEnabled(true);
            findViewById(R.id.p1).findViewById(R.id.select_bank).findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete).setEnabled(true);
        }

    }

    /**
     * Picks which id the fees request sends as the provider: the operator id for mobile, the
     * provider id for cash pickup, and the bank id for bank account or card. Any other service,
     * such as cash to door, sends "-1". For example, bank account with bankId 42 gives "42". A
     * null serviceId throws NullPointerException, which is caught and printed, and "-1" is
     * returned.
     */
    public String checkServiceProviderId(String serviceId, String serviceProviderId, String mobileOperatorID, String bankId) {
        String providerId = "-1";
        try {
            if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {//Mobile
                providerId = mobileOperatorID;
            } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {//Cash Pickup
                providerId = serviceProviderId;
            } else if (serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE) ||
                    serviceId.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {//Bank account or card
                providerId = bankId;
            }
        } catch (Exception error) {
            System.out.println(error);
        }
        return providerId;
    }

    /**
     * Takes the banks returned for an id lookup and may select the receiver's saved bank or card
     * bank. It does not load them into the dropdown's list; it only sets the selected object. In
     * the receivers-list flow both the bank-account and the card cases are handled; when resending
     * from the remittance list, only the card case is.
     */
    public void fillBanksById(ArrayList<Bank> banksById) {
        banks = new ArrayList<>();
        for (Bank item : banksById) {
            banks.add(item);
        }

        if (FROM_RESEND == 1) {
            if (((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE) &&
                    RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                for (int counter = 0; counter < banks.size(); counter++) {
                    if (banks.get(counter).getId() == RemittanceInfo.getInstance().getReceiver().getBank()) {
                        bankSelect.setSelectedObject(banksById.get(counter));
                        disableBankInfo();
                        break;
                    }
                }
            }

            if (((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) &&
                    RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                for (int counter = 0; counter < banks.size(); counter++) {
                    // For card delivery, a card number saved on the receiver (anything other than
                    // Constant.NULL_STRING) is filled in and its field locked; otherwise the field
                    // is emptied and left editable.
                    if (banks.get(counter).getId() == RemittanceInfo.getInstance().getReceiver().getBankCardId()) {
                        bankSelect.setSelectedObject(banksById.get(counter));
                        if (!RemittanceInfo.getInstance().getReceiver().getBankCardNumber().equals(Constant.NULL_STRING)) {
                            cardNumberInput.setText(RemittanceInfo.getInstance().getReceiver().getBankCardNumber());
                            cardLayout.setEnabled(false);
                            cardNumberInput.setEnabled(false);
                        } else {
                            cardNumberInput.setText("");
                            cardLayout.setEnabled(true);
                            cardNumberInput.setEnabled(true);
                        }
                        disableBankInfo();
                        break;
                    }
                }
            }
        }

        if (FROM_RESEND == 2) {
            if (((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) &&
                    RemittanceInfo.getInstance().getReceiver() != null && RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                for (int counter = 0; counter < banks.size(); counter++) {
                    if (banks.get(counter).getId() == RemittanceInfo.getInstance().getReceiver().getBankCardId()) {
                        bankSelect.setSelectedObject(banksById.get(counter));
                        if (!RemittanceInfo.getInstance().getReceiver().getBankCardNumber().equals(Constant.NULL_STRING)) {
                            cardNumberInput.setText(RemittanceInfo.getInstance().getReceiver().getBankCardNumber());
                            cardLayout.setEnabled(false);
                            cardNumberInput.setEnabled(false);
                        } else {
                            cardNumberInput.setText("");
                            cardLayout.setEnabled(true);
                            cardNumberInput.setEnabled(true);
                        }
                        disableBankInfo();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hides the quote panel, hint, total and tax summary, removes every payment row, empties
     * remittancePrices and clears the payment choice. It then swaps the Continue button back for
     * Calculate, so Continue is shown only while a quote is on screen.
     */
    public final void resetFeesView() {
        LinearLayout fees_data_contaienr = (LinearLayout) findViewById(R.id.fees_data_contaienr);
        fees_data_contaienr.setVisibility(View.GONE);
        LinearLayout lnrServiceTypeHint = (LinearLayout) findViewById(R.id.lnrServiceTypeHint);
        lnrServiceTypeHint.setVisibility(View.GONE);
        LinearLayout paymentMethodLayout = (LinearLayout) findViewById(R.id.lstPaymentMethod);
        LinearLayout totalContainer = (LinearLayout) findViewById(R.id.lnrTotal);
        totalContainer.setVisibility(View.GONE);
        paymentMethodLayout.removeAllViews();
        remittancePrices = new ArrayList<>();
        selectedPaymentType = -1;
        findViewById(R.id.btnContinue).setVisibility(View.GONE);
        findViewById(R.id.btnCalcfees).setVisibility(View.VISIBLE);


    }

    /**
     * Builds one RemittancePrice per element of the response array. On Android 7.0 (API 24) and
     * later, where List.sort exists, they are sorted with RemittancePriceComparator2; on older
     * versions they keep the server's order. The method then shows the quote panel, swaps
     * Calculate for Continue, sets the service hint and rate line, and adds one tappable row per
     * price.
     */
    public void setFeesResult(JsonArray response) {

        remittancePrices = new ArrayList<>();
        for (int counter = 0; counter < response.size(); counter++) {
            JsonObject priceObj = response.get(counter).getAsJsonObject();
            RemittancePrice remittancePrice = new RemittancePrice(priceObj);
            remittancePrices.add(remittancePrice);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remittancePrices.sort(RemittancePriceComparator2.comparator);
        }
        LinearLayout fees_data_contaienr = (LinearLayout) findViewById(R.id.fees_data_contaienr);
        fees_data_contaienr.setVisibility(View.VISIBLE);
        LinearLayout serviceTypehint = (LinearLayout) findViewById(R.id.lnrServiceTypeHint);
        serviceTypehint.setVisibility(View.VISIBLE);
        LinearLayout paymentMethodLayout = (LinearLayout) findViewById(R.id.lstPaymentMethod);
        paymentMethodLayout.removeAllViews();

        findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);
        findViewById(R.id.btnCalcfees).setVisibility(View.GONE);

        TextView currentRate = (TextView) findViewById(R.id.currentRate);
        LinearLayout totalContainer = (LinearLayout) findViewById(R.id.lnrTotal);
        totalContainer.setVisibility(View.GONE);
        TextView taxAmountText = (TextView) findViewById(R.id.txtTaxAmount);
        TextView totalText = (TextView) findViewById(R.id.txtTotalAmount);
        // Tax and total show "---" until a payment row is tapped.
        taxAmountText.setText("---");
        totalText.setText("---");
        // The hint text is read from the destination country for the selected service type, so a
        // service type must be selected. A service type other than the five known codes leaves
        // both hint strings empty, and setHintField then hides the hint row.
        ServiceType selectedServiceType = (ServiceType) serviceTypeSelect.getSelectedObject();
        String hint = "", hintInfo = "";
        if (selectedServiceType.getId().equals(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            hint = Global.allCountries.get(receiveCountryId.getInteger()).getHintCash();
            hintInfo = Global.allCountries.get(receiveCountryId.getInteger()).getHintInfoCash();
        } else if (selectedServiceType.getId().equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
            hint = Global.allCountries.get(receiveCountryId.getInteger()).getHintAccount();
            hintInfo = Global.allCountries.get(receiveCountryId.getInteger()).getHintInfoAccount();
        } else if (selectedServiceType.getId().equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            hint = Global.allCountries.get(receiveCountryId.getInteger()).getHintCredit();
            hintInfo = Global.allCountries.get(receiveCountryId.getInteger()).getHintInfoCredit();
        } else if (selectedServiceType.getId().equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            hint = Global.allCountries.get(receiveCountryId.getInteger()).getHintMobile();
            hintInfo = Global.allCountries.get(receiveCountryId.getInteger()).getHintInfoMobile();
        } else if (selectedServiceType.getId().equals(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
            hint = Global.allCountries.get(receiveCountryId.getInteger()).getHintDoor();
            hintInfo = Global.allCountries.get(receiveCountryId.getInteger()).getHintInfoDoor();

        }
        setHintField(hint);
        // Copied into a local that is never reassigned, because hintInfo is reassigned above and
        // Java lets an anonymous class capture only effectively final locals.
        String hintMessage = hintInfo;
        findViewById(R.id.lnr_service_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.showDialog(SendRemittanceActivity.this, "hint", hintMessage, "Ok");
            }
        });


        DecimalFormat currencyExchangeFormatter = Global.initDecimalExchangerFormatter();
        DecimalFormat decimalCurrency = Global.initDecimalCurrency();
        // Only the first price sets the rate line, shown as "1 <send code> = <rate> <receive
        // code>", and writes its quoted receive and send amounts back into both fields. After a
        // quote, both fields therefore show amounts, not just the one typed.
        if (!remittancePrices.isEmpty()) {
            currentRate.setText("1 " + Global.allCurrencies.get(sendAmountSpinner.getSelectedCurrencyId()).getCode() + " = " +
                    currencyExchangeFormatter.format(remittancePrices.get(0).getDouble("sendRate")) + " " +
                    Global.allCurrencies.get(receiveAmountSpinner.getSelectedCurrencyId()).getCode());
            receiveAmountSpinner.setAmountNumber(decimalCurrency.format(remittancePrices.get(0).getDouble("receiveAmount")));
            sendAmountSpinner.setAmountNumber(decimalCurrency.format(remittancePrices.get(0).getDouble("sendAmount")));
        }
        for (RemittancePrice price : remittancePrices) {
            View layout = getLayoutInflater().inflate(R.layout.payment_method_item, paymentMethodLayout, false);
            TextView paymentName = layout.findViewById(R.id.paymentName);
            TextView charges = layout.findViewById(R.id.charges);
            ImageView img = layout.findViewById(R.id.imgPayment);
            TextView discount = layout.findViewById(R.id.discount);
            // A positive discount shows the original charges struck through, while the main fee
            // text shows charges minus discount. For example, charges 5 and discount 1.5 give a
            // fee of 3.5, formatted by decimalCurrency and followed by the send currency code and
            // "Fees".
            if (price.getDouble("discountAmount") > 0) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(decimalCurrency.format(price.getDouble("charges")));
                discount.setPaintFlags(discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The tax row is shared by the whole panel, so each price overwrites its visibility
            // and the last price's taxAmount decides it.
            if (price.getDouble("taxAmount") == 0) {
                findViewById(R.id.lnrTax).setVisibility(View.GONE);
            } else {
                findViewById(R.id.lnrTax).setVisibility(View.VISIBLE);
            }
            paymentName.setText(price.getString("name"));
            // The payment type is stored in the name view's tag so the row's click handler can
            // read it back.
            paymentName.setTag(price.getInt("type"));
            charges.setText(decimalCurrency.format(price.getDouble("charges") - price.getDouble("discountAmount")) + " " +
                    Global.allCurrencies.get(sendAmountSpinner.getSelectedCurrencyId()).getCode() + " Fees");
            // Only the three known payment types get an icon; any other type keeps the layout's
            // default image.
            if (price.getInt("type") == Constant.PAYMENT_METHOD_BANK) {
                img.setImageResource(R.drawable.toourbankaccount);
            } else if (price.getInt("type") == Constant.PAYMENT_METHOD_TRUSTLY) {
                img.setImageResource(R.drawable.trustly);
            } else if (price.getInt("type") == Constant.PAYMENT_METHOD_FIRE) {
                img.setImageResource(R.drawable.fire_logo);
            }
            LinearLayout lnr_service_hint_item = layout.findViewById(R.id.lnr_service_hint);
            lnr_service_hint_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A price without a "hintInfo" field opens the hint dialog with empty text.
                    String hintInfo = "";
                    JsonObject obj = price.getPriceObject();
                    if (obj.has("hintInfo")) {
                        hintInfo = price.getString("hintInfo");
                    }

                    Constant.showDialog(SendRemittanceActivity.this, "Hint", hintInfo, "Ok");


                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All rows are unchecked first, so only the tapped row shows as checked.
                    for (int counter = 0; counter < paymentMethodLayout.getChildCount(); counter++) {
                        paymentMethodLayout.getChildAt(counter).findViewById(R.id.txtCheck).setBackground(getResources().getDrawable(R.drawable.rate_round));
                        ((TextView) paymentMethodLayout.getChildAt(counter).findViewById(R.id.txtCheck)).setText("");
                        ((TextView) paymentMethodLayout.getChildAt(counter).findViewById(R.id.paymentName)).setTextColor(ContextCompat.getColor(SendRemittanceActivity.this, R.color.colorNavy));
                    }
                    View parent = (View) v;
                    parent.findViewById(R.id.txtCheck).setBackground(getResources().getDrawable(R.drawable.radio_button_checked));
                    // The tag was stored as an int and comes back as an Integer, so the cast
                    // unboxes it.
                    selectedPaymentType = (Integer) parent.findViewById(R.id.paymentName).getTag();

                    JsonObject selectedPrice = null;
                    for (RemittancePrice item : remittancePrices) {
                        if (item.getInt("type") == selectedPaymentType) {
                            // this is the json that you need to save
                            selectedPrice = item.getPriceObject();
                        }
                    }
                    // Tax is shown with the send currency code. The total is shown as the server's
                    // raw "totalAmount" text, not run through decimalCurrency.
                    taxAmountText.setText(decimalCurrency.format(selectedPrice.get("taxAmount").getAsDouble()) + " " + Global.allCurrencies.get(sendAmountSpinner.getSelectedCurrencyId()).getCode());
                    totalText.setText(selectedPrice.get("totalAmount").getAsString());
                    totalContainer.setVisibility(View.VISIBLE);
                }
            });


            paymentMethodLayout.addView(layout);
        }


    }

    /**
     * An empty hint hides the whole hint row; any other text is shown in it.
     */
    public void setHintField(String txtHint) {
        if (txtHint.isEmpty()) {
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.txtDelivery_type_hint)).setText(txtHint);
            findViewById(R.id.lnrServiceTypeHint).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only for mobile delivery, the selected operator is written to static fields of ReceiverCard
     * and ReceiversListActivity; for other services those fields keep whatever they held. A
     * service type must be selected.
     */
    public void setMobileOperator() {
        if (((ServiceType) serviceTypeSelect.getSelectedObject()).getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            ReceiverCard.mobileOperator = (MobileOperator) mobileOperatorSelect.getSelectedObject();
            ReceiversListActivity.mobileOperator = (MobileOperator) mobileOperatorSelect.getSelectedObject();
        }
    }

    /**
     * A successful result for request code 9999 puts its "promo" extra into the promo field. The
     * code reads data without a null check when the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                String promo = data.getStringExtra("promo");
                promoCodeInput.setText(promo);
            }
        }
    }

    /**
     * Empties the provider list, sets both amounts to "0.0" and hides the quote. The empty
     * provider list leaves the provider dropdown visible and enabled, so callers that need it
     * hidden must hide it afterwards.
     */
    public static void clearSelections(SendRemittanceActivity activity) {
        activity.fillServiceProviers(new ArrayList<ServiceProvider>());
        activity.sendAmountSpinner.setAmountNumber("0.0");
        activity.receiveAmountSpinner.setAmountNumber("0.0");
        activity.resetFeesView();
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a dialog. The checks
     * cover service type, city, branch or branch code, card number, mobile operator, destination,
     * provider, receiver bank, amounts, profile middle names, currencies and receiver mobile. It
     * then stores the details in RemittanceInfo and starts PaymentsFees. Every check reads the
     * activity's views, so the order of the checks decides which error the user sees first.
     */
    public static void calculateFees(SendRemittanceActivity activity) {
        Bank bank = (Bank) activity.bankSelect.getSelectedObject();
        ServiceType serviceType = (ServiceType) activity.serviceTypeSelect.getSelectedObject();
        ServiceProvider serviceProvider = (ServiceProvider) activity.serviceProviderSelect.getSelectedObject();
        City city = (City) activity.citySelect.getSelectedObject();
        Location branch = (Location) activity.branchSelect.getSelectedObject();

        // Without a bank, the id stays -1 and the name empty. A chosen bank replaces receiveAgent
        // with the bank's agent, which may be null; a null agent is turned into "" further down.
        int bankId = -1;
        String bankName = "";
        if (bank != null) {
            bankId = bank.getId();
            activity.receiveAgent = bank.getAgent();
            bankName = bank.getName();
        }
        if (serviceType != null) {
            String serviceTypeSelected = serviceType.getId();
            String serviceP = "";
            if (serviceProvider != null) {
                serviceP = serviceProvider.getId();
            }
            // A missing city matters only for bank accounts while the city dropdown is visible.
            // The message depends on whether the bank had any cities.
            int cityId = -1;
            if (city != null) {
                cityId = city.getId();
            } else {
                if (activity.citySelect.getVisibility() == View.VISIBLE && serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                    if (activity.cityItems.isEmpty()) {
                        Constant.showDialog(activity, "Information", "Pricing not available for this country, No cities defined for selected bank", "Ok");
                    } else {
                        Constant.showDialog(activity, "Invalid Input", "Select city", "Ok");
                    }
                    return;
                }
            }
            // A visible branch code field must be non-empty and, when the bank gave a non-blank
            // regex, its uppercased text must match that regex. String.matches tests the whole
            // string, so with a regex "[0-9]{4}" the input "1234" passes and "12a4" fails. The
            // uppercased code serves as both branch id and name.
            String branchId = "", branchName = "";
            if (activity.branchCodeLayout.getVisibility() == View.VISIBLE) {
                if (activity.branchCodeInput.getText().toString().isEmpty()) {
                    Constant.showDialog(activity, "Invalid Input", activity.branchLabel + " is required", "Ok");
                    return;
                }
                if (activity.branchCodeRegex != null && !activity.branchCodeRegex.trim().isEmpty()) {
                    if (!activity.branchCodeInput.getText().toString().toUpperCase().matches(activity.branchCodeRegex)) {
                        Constant.showDialog(activity, "Invalid Input", activity.branchLabel + " is invalid", "Ok");
                        return;
                    }
                }
                branchId = activity.branchCodeInput.getText().toString().toUpperCase();
                branchName = activity.branchCodeInput.getText().toString().toUpperCase();
            } else if (branch != null) {
                branchId = branch.getId();
                branchName = branch.getId();
            } else {
                if (activity.branchSelect.getVisibility() == View.VISIBLE) {
                    if (activity.branchItems.isEmpty()) {
                        Constant.showDialog(activity, "Information", "Pricing not available for this country, No branches defined for selected bank", "Ok");
                    } else {
                        Constant.showDialog(activity, "Invalid Input", "Select branch", "Ok");
                    }
                    return;
                }
            }
            // Card delivery stops when the card number text equals Constant.NULL_STRING.
            if (serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE) &&
                    activity.cardNumberInput.getText().toString().equals(Constant.NULL_STRING)) {
                Constant.showDialog(activity, "Invalid Input", "Card bank number can't be empty.", "Ok");
                return;
            }
            // A visible operator dropdown under mobile delivery must have a choice. That operator
            // then sets networkCode to its receive network code and supplies the operator id for
            // the provider id.
            int mobileOperatorId = -1;
            if (activity.mobileOperatorSelect.getVisibility() == View.VISIBLE) {
                if (serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {//Mobile
                    if (activity.mobileOperatorSelect.getSelectedObject() == null) {
                        Constant.showDialog(activity, "Invalid Input", "Select mobile operator", "Ok");
                        return;
                    }
                    MobileOperator ope = (MobileOperator) activity.mobileOperatorSelect.getSelectedObject();
                    activity.networkCode = ope.getReceiveNetworkCode();
                    mobileOperatorId = ope.getId();
                }
            }
            // A visible to-door dropdown with nothing chosen shows the same "Select mobile
            // operator" message and stops.
            if (activity.cashToDoorSelect.isVisibleAndNoSelect()) {
                Constant.showDialog(activity, "Invalid Input", "Select mobile operator", "Ok");
            } else {
                if (activity.receiveAgent == null) {
                    activity.receiveAgent = "";
                }
                // Destination ids below 1, including the starting NULL_VALUE, are treated as
                // unselected.
                if (activity.receiveCountryId.getInteger() < 1) {
                    Constant.showDialog(activity, "Invalid Input", "Select receive country", "Ok");
                } else {
                    String checkedServiceProviderId = "-1";
                    // Cash pickup with no provider stops here; other services may go on without
                    // one.
                    if (serviceP.isEmpty()) {
                        if (serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
                            //Cash Pickup .
                            Constant.showDialog(activity, "Invalid Input", "Select service provider.", "Ok");
                            return;
                        }
                    }
                    // With a receiver, bank-account delivery needs a bank id; -1 sends the user to
                    // the receiver's profile.
                    if (RemittanceInfo.getInstance().getReceiver() != null) {
                        if (bankId < 0) {
                            if (serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {//Bank to Account
                                Constant.showDialog(activity, "Invalid Input", "Please add receiver bank info in receiver profile", "Ok");
                                return;
                            }
                        }
                    }
                    // A field counts as empty when it holds nothing or only "0.0"; the send field
                    // also when it holds only zeros.
                    if (activity.sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").replace("0", "").isEmpty()
                            && activity.receiveAmountSpinner.getAmountNumber().toString().trim().replace("0.0", "").isEmpty()) {
                        Constant.showDialog(activity, "Invalid Input", "Enter Send or Receive Amount.", "Ok");
                    } else {
                        // The send amount takes precedence. For example, send "0.0" with receive
                        // "250" gives sendAmount 0 and receiveAmount 250, while send "100" with
                        // receive "50" uses only the 100. A receive text of "0.00" passes the
                        // emptiness check (it strips to "0") but parses to 0, so the zero check
                        // below catches it.
                        double sendAmount = 0, receiveAmount = 0;
                        if (!activity.sendAmountSpinner.getAmountNumber().trim().replace("0.0", "").replace("0", "").isEmpty()) {
                            sendAmount = Double.parseDouble(activity.sendAmountSpinner.getAmountNumber().trim());
                        } else {
                            receiveAmount = Double.parseDouble(activity.receiveAmountSpinner.getAmountNumber().trim());
                        }
                        if (receiveAmount + sendAmount == 0) {
                            Constant.showDialog(activity, "Invalid Input", "Enter send or receive amount", "Ok");
                        } else {
                            String promotionCode = "";
                            // Middle-name checks run only with a receiver and a status-1 customer.
                            // A send country that needs a middle name blocks the quote when the
                            // customer has none. The message changes when the customer's own
                            // country differs from the send country.
                            if (RemittanceInfo.getInstance().getReceiver() != null) {
                                //Validate
                                if (Constant.customer.getStatus() == 1) {
                                    boolean readyForPayment = true;
                                    Country sendCountry = Global.allCountries.get(activity.sendCountryId);
                                    Customer customer = Constant.customer;
                                    Country receiveCountry = Global.allCountries.get(activity.receiveCountryId.getInteger());
                                    if (sendCountry.getMidNameReq() == Constant.STATUS_ACTIVE) {
                                        if (customer.getMid() == null || customer.getMid().isEmpty()) {
                                            String message = "";

                                            if (sendCountry.getId() == customer.getCountryId()) {
                                                message = String.format("Please notice that the send country %s requires middle name, and no middle was registered" +
                                                        " with your account, to fix this issue please contact ExampleRemit " +
                                                        "and provide them with your middle name.", sendCountry.getName());
                                            } else {
                                                message = String.format("Please notice that the send country %s requires middle name, and no middle was registered" +
                                                        " with your account, to fix this issue please contact ExampleRemit " +
                                                        "to change your country from %s to %s, and provide them with your middle name.", sendCountry.getName(), Global.allCountries.get(customer.getCountryId()).getName(), sendCountry.getName());
                                            }

                                            readyForPayment = false;
                                            WarningDialog warningDialog = new WarningDialog(activity, "Middle name issue", message);
                                            warningDialog.show();
                                        }
                                    }
                                    // A destination country that needs a middle name blocks the
                                    // quote when the receiver has none. The nickname must be
                                    // non-empty; for example "bOSS" is shown as "Boss". The
                                    // wording changes when the receiver lives outside the
                                    // destination country.
                                    if (readyForPayment) {
                                        Receiver receiver = null;
                                        if (RemittanceInfo.getInstance().getReceiver() != null) {
                                            receiver = RemittanceInfo.getInstance().getReceiver();
                                        }

                                        if (receiveCountry.getMidNameReq() == Constant.STATUS_ACTIVE) {
                                            if (receiver.getMid() == null || receiver.getMid().isEmpty()) {
                                                String message = "";
                                                String receiverName = receiver.getNickname();
                                                receiverName = receiverName.substring(0, 1).toUpperCase() + receiverName.substring(1).toLowerCase();
                                                if (receiveCountry.getId() == receiver.getResidentContry()) {
                                                    message = String.format("Please notice that the receive country %s requires middle name, and no middle name was found " +
                                                            "for the receiver %s, to fix this issue follow these steps:\n" +
                                                            "1- Navigate back to receivers list.\n" +
                                                            "2- Edit the receiver %s.\n" +
                                                            "3- You will see an empty middle name field, type the middle name then save, and you will be able to send the remittance.", receiveCountry.getName(), receiverName, receiverName, receiveCountry.getName());

                                                } else {
                                                    message = String.format("Please notice that the receive country %s requires middle name, and no middle name was found " +
                                                            "for the receiver %s, to fix this issue follow these steps:\n" +
                                                            "1- Navigate back to receivers list.\n" +
                                                            "2- Edit the receiver %s.\n" +
                                                            "3- Change the receiver country to %s.\n" +
                                                            "4- A middle name field will appear, type the middle name then save, and you will be able to send the remittance.", receiveCountry.getName(), receiverName, receiverName, receiveCountry.getName());
                                                }
                                                readyForPayment = false;
                                                WarningDialog warningDialog = new WarningDialog(activity, "Middle name issue", message);
                                                warningDialog.show();
                                            }
                                        }

                                    }
                                    if (!readyForPayment)
                                        return;


                                }


                            }
                            // A currency id of -1 on either spinner means no currency was loaded
                            // for that side, and the dialog names the country concerned.
                            if (activity.sendAmountSpinner.getSelectedCurrencyId() == -1) {
                                Constant.showDialog(activity, "Information", Global.getErrorCurrency("send", ((Country) activity.sendCountrySelect.getSelectedObject()).getName()), "Ok");
                            } else if (activity.receiveAmountSpinner.getSelectedCurrencyId() == -1) {
                                Constant.showDialog(activity, "Information", Global.getErrorCurrency("receive", ((DestinationCountry) activity.receiveCountrySelect.getSelectedObject()).getName()), "Ok");
                            } else {
                                // For network code "0053", when the destination sets a positive
                                // maximum, the receiver's mobile must be between the country's
                                // minimum and maximum length and start with its dialling prefix.
                                // For example, with a minimum of 10, a maximum of 12 and prefix
                                // "123", the number "1239876" fails on length. The dialog offers
                                // to open the receiver for editing.
                                if (activity.networkCode.equals("0053")) {
                                    Country receiveCountry = Global.allCountries.get(activity.receiveCountryId.getInteger());
                                    if (receiveCountry.getMaxMob() > 0) {
                                        if (RemittanceInfo.getInstance().getReceiver() != null) {
                                            if (RemittanceInfo.getInstance().getReceiver().getMobile().length() > receiveCountry.getMaxMob()
                                                    ||
                                                    RemittanceInfo.getInstance().getReceiver().getMobile().length() < receiveCountry.getMinMob()
                                                    ||
                                                    !RemittanceInfo.getInstance().getReceiver().getMobile().startsWith(receiveCountry.getDcc())) {
                                                Constant.showDialog(activity, "Invalid Input",
                                                        "Invalid receiver mobile number\n" +
                                                                " - length must be " + receiveCountry.getMaxMob() + " \n" +
                                                                " - starts with " + receiveCountry.getDcc() + " \n" +
                                                                " - no leading zero \n\n" +
                                                                "Please update receiver mobile number before send remittance", "Ok",
                                                        new DialogOkListener(activity),
                                                        "Update Receiver", new UpdateReceiverClickListener(activity));
                                                return;
                                            }
                                        }
                                    }
                                }
                                // The chosen bank, agent, city, branch and account details are
                                // stored in RemittanceInfo before the request starts. For card
                                // delivery the card number is stored as the account.
                                RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
                                remittanceInfo.setBankId(bankId);
                                remittanceInfo.setReceiveAgent(activity.receiveAgent);
                                remittanceInfo.setBankName(bankName);
                                remittanceInfo.setCityId(cityId);
                                remittanceInfo.setBranch(branchId);
                                if (serviceTypeSelected.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {//Card
                                    remittanceInfo.setAccount(activity.cardNumberInput.getText().toString());
                                } else {
                                    remittanceInfo.setAccount(activity.accountNumberInput.getText().toString());
                                }
                                remittanceInfo.setSwift(activity.swiftInput.getText().toString());
                                remittanceInfo.setSort(activity.sortInput.getText().toString());
                                remittanceInfo.setRoute(activity.routeInput.getText().toString());


                                remittanceInfo.setThirdParty(activity.thirdPartyName);
                                // A promo code is sent only when its trimmed text is non-blank.
                                if (!activity.promoCodeInput.getText().toString().trim().isEmpty())
                                    promotionCode = TextHelper.textOf(activity.promoCodeInput);
                                PaymentsFees paymentsFees = new PaymentsFees();
                                checkedServiceProviderId = activity.checkServiceProviderId(serviceTypeSelected, serviceP, String.valueOf(mobileOperatorId), String.valueOf(bankId));
                                // At least one amount must be 1 or more. For example, a send
                                // amount of 0.5 is refused, while exactly 1 is accepted.
                                if (sendAmount >= 1 || receiveAmount >= 1) {

                                    paymentsFees.start(activity.receiveAgent,
                                            activity.receiveCountryGroupId,
                                            activity.receiveCountryId.getInteger(),
                                            activity.receiveAmountSpinner.getSelectedCurrencyId(),
                                            activity.sendCountryGroupId,
                                            activity.sendCountryId,
                                            activity.sendAmountSpinner.getSelectedCurrencyId(),
                                            sendAmount,
                                            receiveAmount,
                                            activity.networkCode,
                                            branchName,
                                            serviceTypeSelected,
                                            bankId,
                                            promotionCode,
                                            checkedServiceProviderId,
                                            activity.cardNumberInput.getText().toString(),
                                            activity,
                                            Constant.ACTIVITY_SEND);
                                } else {
                                    Constant.showDialog(activity, "Invalid Input", "Send or Receive Amount must be more than 1.", "Ok");
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Constant.showDialog(activity, "Invalid Input", "Select service type", "Ok");
        }
    }

    /**
     * Going back always opens the main screen and clears RemittanceInfo, so a later visit starts
     * without the current receiver, price or resend data. finish() then removes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent mainActivity = new Intent(SendRemittanceActivity.this, MainActivity.class);
        startActivity(mainActivity);
        RemittanceInfo.getInstance().clearRemittanceInfo();
        finish();
    }
}
