/*
 * Collects and checks the details of a money-transfer receiver: names, mobile, address,
 * nationality, destination country and optional bank-account and bank-card data. It then sends
 * them as one JSON object to an add or an update controller. onCreate wires every field and
 * dropdown and starts the destination-country fetch. Asynchronous tasks answer through
 * fillDestCountries, fillBanksById, setCities and setLocations, which fill the pick lists and, for
 * a stored receiver read from RemittanceInfo, preselect its saved values. The flags cityPending,
 * branchPending, bankAccountMode, cardMode, bankPrefilled and cardPrefilled carry state between
 * those callbacks. Whether each bank and card row is visible both follows the chosen bank's
 * requirements and decides which fields the save handler checks.
 */
package com.selnenix.loyalty;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.LocationBase;
import com.selnenix.Util.OnCityFill;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.controller.AddReceiverController;
import com.selnenix.controller.GetBankCities;
import com.selnenix.controller.GetBanksById;
import com.selnenix.controller.GetCityLocations;
import com.selnenix.controller.GetDestinationCountries;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.controller.UpdateReceiverController;
import com.selnenix.dialogs.BankDialog;
import com.selnenix.dialogs.CityDropDown;
import com.selnenix.dialogs.LocationDropDown;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.entity.Bank;
import com.selnenix.entity.City;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.Location;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.entity.SelectItem;
import com.selnenix.entity.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for adding or editing one receiver. setCities and setLocations are the overridden
 * interface callbacks through which the city and branch fetch tasks hand back their lists. The
 * footer and getFooter used at the end of onCreate and in onResume come from the dashboard base
 * class.
 */
public class ReceiverProfileActivity extends FooterDashBoardActivity implements LocationBase, OnCityFill {

    public static int FROM_ACTIVITY = -1;
    public ImageView avatarImage;
    public TextInputEditText nicknameInput, firstNameInput, middleNameInput, lastNameInput, mobileInput, addressInput;
    public AutoCompleteTextView receiverCountryMenu;
    public AutoCompleteTextView nationalityMenu, cityMenu, branchMenu;
    public AutoCompleteTextView bankMenu, cardBankMenu;
    public Bank selectedBank, selectedCardBank;
    public Country selectedNationality;
    public City selectedCity;
    public Location selectedLocation;
    public View bankView, middleNameView;
    public View cardBankView;
    public View cardNumberView;
    public View swiftView;
    public View routeView;
    public View sortView;
    public View branchCodeView;
    public View cityView;
    public View branchView;
    public View accountNumberView;
    /**
     * Avatar id sent as "avatar" in the saved JSON. It starts at 0, is copied from the receiver in
     * update mode and is replaced by setAvatar(Drawable, int).
     */
    public int avatar = 0;
    /**
     * True means the section header offers "Add". The header click expands the section when the
     * flag is true and clears it when false. updateBankAccountSection and updateCardSection set
     * each flag to the opposite of their expanded argument.
     */
    public boolean bankAccountCollapsed, cardCollapsed;
    public GlobalSharedPreference preference;
    public TextInputEditText accountNumberInput, swiftInput, routeInput, sortInput, branchCodeInput, cardNumberInput;
    public LinearLayout addBankInfoLayout, addBankCardInfoLayout;
    /**
     * Outer layout of the mobile field, kept so its hint can be rewritten with a country-specific
     * example whenever the destination country changes.
     */
    public TextInputLayout mobileLayout;

    /**
     * Static, so its value is shared by every instance and outlives one screen. This class reads
     * it in onCreate, in the country callbacks and on save to choose between add and update, but
     * never assigns it.
     */
    public static int action = Constant.OPERATION_ADD;
    /**
     * Most recently started fetch tasks. Each new request replaces the reference with a fresh
     * object rather than reusing the old one.
     */
    public GetCityLocations cityLocationsTask;
    public GetBankCities bankCitiesTask;
    /**
     * cityPending and branchPending tell setCities and setLocations to preselect the receiver's
     * saved city and branch. bankAccountMode and cardMode tell fillBanksById which section a
     * fetched bank may fill.
     */
    public boolean branchPending, cityPending, bankAccountMode, cardMode;
    /**
     * Set the first time country selection starts a fetch of the receiver's saved bank or card
     * bank. Picking another country later therefore does not fetch it again.
     */
    public boolean bankPrefilled, cardPrefilled;
    public List<Location> locations;
    public List<City> cities = new ArrayList<>();
    /**
     * Holds NULL_VALUE until a destination country is known, and the save handler refuses to
     * submit while it does. The value is used as the key into Global.allCountries for the dialling
     * code, mobile lengths and middle-name rule.
     */
    public int countryId = Constant.NULL_VALUE;
    /**
     * Country objects for the destination list, looked up by id in Global.allCountries inside
     * fillDestCountries. The receiver-country dropdown shows this list.
     */
    public ArrayList<Country> countries = new ArrayList<>();
    public ArrayList<DestinationCountry> destinationCountries = new ArrayList<>();
    public ArrayList<SelectItem> relationships;
    /**
     * Copied from a bank that requires a typed branch code. On save, a null or blank pattern skips
     * the format check, and the label names the field in error messages.
     */
    public String branchCodeRegEx;
    public String branchLabel = "Branch code";
    /**
     * Destination id from the "intentRecDestination" extra, or -1 when the extra is absent. Only
     * values above 0 make fillDestCountries preselect and lock the country.
     */
    public int destinationId;

    /**
     * These static accessors only read fields of the activity passed in. The save handler reads
     * the branch code rules and the menu texts through them.
     */
    public static String getBranchCodeRegEx(ReceiverProfileActivity activity) {
        return activity.branchCodeRegEx;
    }

    public static String getBranchLabel(ReceiverProfileActivity activity) {
        return activity.branchLabel;
    }

    public static AutoCompleteTextView getBankMenu(ReceiverProfileActivity activity) {
        return activity.bankMenu;
    }

    public static AutoCompleteTextView getCardBankMenu(ReceiverProfileActivity activity) {
        return activity.cardBankMenu;
    }

    public static AutoCompleteTextView getCityMenu(ReceiverProfileActivity activity) {
        return activity.cityMenu;
    }

    public static AutoCompleteTextView getBranchMenu(ReceiverProfileActivity activity) {
        return activity.branchMenu;
    }

    /**
     * Called by the bank dialog when a bank is picked. It clears both pending flags first, so city
     * and branch lists that arrive later do not select the receiver's saved values over the new
     * choice. It then shows or hides the branch-code, city, branch, SWIFT, routing and sort rows
     * according to the bank's requirement flags.
     */
    public final OnItemChangeListener bankChangeListener = new OnItemChangeListener() {
        @Override
        public void onChange(Object item, int position) {
            Bank bank = (Bank) item;
            cityPending = false;
            branchPending = false;
            // A bank that wants a typed branch code gets the code field, relabelled with the
            // bank's own branch label. Its pattern and label are stored for the save checks. City
            // and branch rows keep whatever visibility they had.
            if (bank.getBranchCodeReq() == Constant.STATUS_ACTIVE) {
                branchCodeView.setVisibility(View.VISIBLE);
                Global.prepareText(branchCodeView, branchCodeInput, 8192, bank.getLblBranchName(), null, 50);
                branchCodeRegEx = bank.getBranchCodeRegEx();
                branchLabel = bank.getLblBranchName();
            } else {
                // A bank that needs a branch picked from a list clears any typed code, which would
                // otherwise take priority in the saved "branch" value. It then requests the bank's
                // cities; setCities shows the city and branch rows when at least one city comes
                // back.
                if (bank.getBranchReq() == Constant.STATUS_ACTIVE) {
                    branchCodeView.setVisibility(View.GONE);
                    branchCodeInput.setText("");
                    bankCitiesTask = new GetBankCities();
                    bankCitiesTask.start(ReceiverProfileActivity.this, bank.getId(), Constant.ACTIVITY_RECEIVER_PROFILE);
                } else {
                    // With neither kind of branch needed, all branch-related text is emptied and
                    // the rows hidden. The save handler checks city and branch only while the city
                    // row is visible, and it sends the typed code only when it is non-empty.
                    cityMenu.setText("");
                    branchMenu.setText("");
                    cityView.setVisibility(View.GONE);
                    branchView.setVisibility(View.GONE);
                    branchCodeView.setVisibility(View.GONE);
                    branchCodeInput.setText("");
                }
            }
            // Only the label changes here; on save a bank with IBAN required goes through the IBAN
            // check, and any other bank through the empty and length checks.
            if (bank.getIbanReq() == Constant.STATUS_ACTIVE) {
                Global.prepareText(accountNumberView, "IBAN");
            } else {
                Global.prepareText(accountNumberView, "Account Number");
            }
            // Visibility acts as the requirement. The save handler insists on SWIFT, routing and
            // sort values only while their rows are visible.
            if (bank.getSwiftReq() == Constant.STATUS_ACTIVE) {
                swiftView.setVisibility(View.VISIBLE);
            } else {
                swiftView.setVisibility(View.GONE);
            }

            if (bank.getRouteReq() == Constant.STATUS_ACTIVE) {
                routeView.setVisibility(View.VISIBLE);
            } else {
                routeView.setVisibility(View.GONE);
            }

            if (bank.getSortReq() == Constant.STATUS_ACTIVE) {
                sortView.setVisibility(View.VISIBLE);
            } else {
                sortView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Callback for GetBanksById; only the first bank is used. City and branch rows are hidden
     * when a bank fills the account section, so they reappear only when setCities reports at
     * least one city. A null or empty list leaves them as they are.
     */
    public void fillBanksById(ArrayList<Bank> banks) {
        if (banks == null || banks.isEmpty()) {
            return;
        }

        Bank bank = banks.get(0);
        Receiver receiver = RemittanceInfo.getInstance().getReceiver();
        // A fetched bank is routed by the mode flags together with its payment mode. With cardMode
        // set and mode "CREDIT_TO_CARD" it fills the card section. With bankAccountMode set and
        // mode "CREDIT_TO_ACCOUNT" or "CREDIT_TO_ACCOUNT_ANY_BANK" it fills the account section.
        // Any other combination leaves the screen unchanged. The card test runs first, so a card
        // bank never lands in the account section even when both modes are set.
        if (cardMode && bank.getCreditPaymentMode().equals("CREDIT_TO_CARD")) {
            selectedCardBank = bank;
            cardBankMenu.setText(bank.getName());
            cardNumberInput.setText(receiver.getBankCardNumber());
            // Switches the card header to "Remove", so the next header click clears the section
            // instead of expanding it.
            updateCardSection(true);
            addBankCardInfoLayout.setVisibility(View.VISIBLE);
            cardBankView.setVisibility(View.VISIBLE);
            cardNumberView.setVisibility(View.VISIBLE);
        } else if (bankAccountMode && (bank.getCreditPaymentMode().equals("CREDIT_TO_ACCOUNT") || bank.getCreditPaymentMode().equals("CREDIT_TO_ACCOUNT_ANY_BANK"))) {
            selectedBank = bank;
            cityView.setVisibility(View.GONE);
            branchView.setVisibility(View.GONE);
            bankMenu.setText(bank.getName());
            // Marks the section as expanded before its rows are filled, so the header offers
            // removal of the prefilled data.
            updateBankAccountSection(true);
            bankView.setVisibility(View.VISIBLE);
            addBankInfoLayout.setVisibility(View.VISIBLE);
            accountNumberInput.setText(receiver.getAccount());
            accountNumberInput.setVisibility(View.VISIBLE);
            if (bank.getIbanReq() == Constant.STATUS_ACTIVE) {
                Global.prepareText(accountNumberView, "IBAN");
            } else {
                Global.prepareText(accountNumberView, "Account Number");
            }
            // Sort, routing and SWIFT rows are shown and filled from the receiver only when this
            // bank requires them. Rows not required are left at their current visibility rather
            // than hidden.
            if (bank.getSortReq() == Constant.STATUS_ACTIVE) {
                sortInput.setText(receiver.getSort());
                sortView.setVisibility(View.VISIBLE);
            }

            if (bank.getRouteReq() == Constant.STATUS_ACTIVE) {
                routeInput.setText(receiver.getRoute());
                routeView.setVisibility(View.VISIBLE);
            }

            if (bank.getSwiftReq() == Constant.STATUS_ACTIVE) {
                swiftView.setVisibility(View.VISIBLE);
                swiftInput.setText(receiver.getSwift());
            }

            // The saved branch code is restored, and the field is relabelled with the bank's label
            // so that save reports errors under that name and checks the bank's pattern.
            if (bank.getBranchCodeReq() == Constant.STATUS_ACTIVE) {
                branchCodeInput.setText(receiver.getBranchCode());
                branchCodeView.setVisibility(View.VISIBLE);
                Global.prepareText(branchCodeView, branchCodeInput, 8192, bank.getLblBranchName(), null, 50);
                branchCodeRegEx = bank.getBranchCodeRegEx();
                branchLabel = bank.getLblBranchName();
            } else {
                // Both pending flags are set so the city and branch lists that arrive next
                // preselect the receiver's saved city and branch. The fetches use the receiver's
                // saved bank id, not the id of the fetched bank.
                if (bank.getBranchReq() == Constant.STATUS_ACTIVE) {
                    branchPending = true;
                    cityPending = true;
                    if (receiver.getBank() > 0) {
                        cityLocationsTask = new GetCityLocations();
                        bankCitiesTask = new GetBankCities();
                        bankCitiesTask.start(ReceiverProfileActivity.this, receiver.getBank(), Constant.ACTIVITY_RECEIVER_PROFILE);
                        // The locations request starts at once and does not wait for the city
                        // list. If locations arrive while the city row is still hidden,
                        // setLocations shows no branch. setCities then shows the rows and starts a
                        // second locations request for the matched city, which can preselect the
                        // branch.
                        if (receiver.getCity() != 0) {
                            cityLocationsTask.start(ReceiverProfileActivity.this, receiver.getCity(), Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE, receiver.getBank(), this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates display to Global.setAvatar and does not change the avatar field. onCreate assigns
     * the field itself before calling this in update mode.
     */
    public void setAvatar(int avatar) {
        Global.setAvatar(this, avatar, avatarImage);
    }

    /**
     * Shows the picked image and stores its id, which the save handler sends as "avatar".
     */
    public void setAvatar(Drawable avatar, int id) {
        avatarImage.setImageDrawable(avatar);
        this.avatar = id;
    }

    /**
     * Copies and sorts the cities by name with String.compareTo, which is case-sensitive: "Zurich"
     * sorts before "aarau". City and branch rows are shown only when at least one city exists. The
     * saved city is picked only while cityPending is set and the saved id is above 0. cityPending
     * is cleared when a bank is picked, so a later city list does not select it again.
     */
    @Override
    public void setCities(ArrayList<City> cities) {
        Receiver receiver = RemittanceInfo.getInstance().getReceiver();
        // Copies into a new list so sorting does not reorder the list the caller passed in.
        this.cities = new ArrayList<>();
        for (City city : cities) {
            this.cities.add(city);
        }
        Collections.sort(this.cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        if (this.cities.size() > 0) {
            cityView.setVisibility(View.VISIBLE);
            branchView.setVisibility(View.VISIBLE);
        } else {
            cityView.setVisibility(View.GONE);
            branchView.setVisibility(View.GONE);
        }

        // A fresh task object is created on every call but started only when the saved city is
        // found.
        cityLocationsTask = new GetCityLocations();
        if (this.cities != null && this.cities.size() > 0) {
            if (cityPending) {
                if (receiver.getCity() > 0) {
                    // Stops at the first city whose id equals the saved one. It shows its name,
                    // records it as selectedCity for the save handler and fetches its branches for
                    // the receiver's saved bank, and setLocations receives the result.
                    for (int i = 0; i < this.cities.size(); i++) {
                        City city = this.cities.get(i);
                        if (receiver.getCity() == city.getId()) {
                            cityMenu.setText(city.getName());
                            selectedCity = city;
                            cityLocationsTask.start(ReceiverProfileActivity.this, receiver.getCity(), Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE, receiver.getBank(), this);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void fillDestCountries(ArrayList<DestinationCountry> destinationCountries) {
        // Keeps the full destination records, because their service types later decide which bank
        // and card sections appear.
        this.destinationCountries = destinationCountries;
        // Each destination id is resolved to a Country in Global.allCountries, which the country
        // dropdown needs to show names. The Country list is appended to, never reset, in this
        // class.
        for (DestinationCountry item : destinationCountries) {
            Country country = Global.allCountries.get(item.getId());
            countries.add(country);
        }
        // In update mode only the text of the saved resident country is shown here. countryId
        // itself was already taken from the receiver in onCreate.
        if (action == Constant.OPERATION_UPDATE) {
            if (RemittanceInfo.getInstance().getReceiver() != null) {
                for (int i = 0; i < destinationCountries.size(); i++) {
                    if (RemittanceInfo.getInstance().getReceiver().getResidentContry() == destinationCountries.get(i).getId()) {
                        receiverCountryMenu.setText(destinationCountries.get(i).getName());
                    }
                }
            }
        }
        // A destination passed in the intent is preselected and the menu disabled, so the user
        // cannot pick another country. For example, an extra of 5 matching a list entry with id 5
        // sets the text and countryId to 5, runs setSelectedCountry and locks the menu. When no
        // entry matches, nothing changes and countryId keeps its old value.
        if (destinationId > 0) {
            for (int i = 0; i < destinationCountries.size(); i++) {
                if (destinationId == destinationCountries.get(i).getId()) {
                    receiverCountryMenu.setText(destinationCountries.get(i).getName());
                    countryId = destinationId;
                    setSelectedCountry(destinationCountries);
                    receiverCountryMenu.setEnabled(false);
                }
            }
        }
    }

    /**
     * Applies the effects of choosing the destination country named by destinationId. It sets the
     * middle-name rule, the mobile prefix and hint, resets both bank sections and re-offers them
     * according to the country's service types. The receiver-country dropdown listeners repeat the
     * same steps for a country the user picks.
     */
    public void setSelectedCountry(ArrayList<DestinationCountry> destinationCountries) {
        countryId = destinationId;
        if (countryId > 0) {
            for (int i = 0; i < destinationCountries.size(); i++) {
                if (destinationId == destinationCountries.get(i).getId()) {
                    receiverCountryMenu.setText(destinationCountries.get(i).getName());
                    countryId = destinationId;
                }
            }
        }

        // A country that requires a middle name shows the field; otherwise the field is hidden.
        // Save validates the middle name only while its row is visible, so a hidden field is never
        // checked.
        if (Global.allCountries.get(countryId).getMidNameReq() == Constant.STATUS_ACTIVE) {
            middleNameView.setVisibility(View.VISIBLE);
            middleNameInput.setHint("Middle Name");
            middleNameInput.setTag(1);
        } else {
            middleNameView.setVisibility(View.GONE);
            middleNameInput.setHint("Middle Name (optional)");
            middleNameInput.setTag(2);
        }

        // In add mode the mobile is replaced by the dialling code only while fewer than 4
        // characters are typed. Text of 3 characters is replaced; text of 4 or more is kept. Update
        // mode applies the same rule to the text and always sets the hint.
        if (action == Constant.OPERATION_ADD) {
            if (mobileInput.getText().toString().length() < 4) {
                mobileInput.setText(Global.allCountries.get(countryId).getDcc());
                mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
            }
        }
        if (action == Constant.OPERATION_UPDATE) {
            if (mobileInput.getText().toString().length() < 4) {
                mobileInput.setText(Global.allCountries.get(countryId).getDcc());
            }
            mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
        }

        // Both sections are emptied and their headers hidden, so data for the previous country is
        // not kept. The service-type loops below show again only the headers this country
        // supports.
        clearBankAccountSection();
        clearCardBankSection();
        addBankInfoLayout.setVisibility(View.GONE);
        addBankCardInfoLayout.setVisibility(View.GONE);

        // Finds the destination record for countryId to read which services it offers.
        DestinationCountry selDestCountry = null;
        for (DestinationCountry destination : this.destinationCountries) {
            if (destination.getId() == countryId) {
                selDestCountry = destination;
                break;
            }
        }
        firstNameInput.requestFocus();
        // The first bank-account service found shows the account header. If a stored receiver has
        // a saved bank and it has not been fetched through this path yet, the code sets the mode
        // and pending flags and requests that bank by id, and fillBanksById handles the answer.
        for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
            if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                addBankInfoLayout.setVisibility(View.VISIBLE);
                if (RemittanceInfo.getInstance().getReceiver() != null && !bankPrefilled) {
                    if (RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                        bankPrefilled = true;
                        bankAccountMode = true;
                        cityPending = true;
                        branchPending = true;
                        int id = RemittanceInfo.getInstance().getReceiver().getBank();
                        GetBanksById banksById = new GetBanksById();
                        banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                    }
                }
                break;
            }
        }
        // The card service gets the same treatment, using the saved card bank id and cardMode.
        // City and branch flags are not touched, because the card section has no city or branch
        // rows.
        for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
            if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                addBankCardInfoLayout.setVisibility(View.VISIBLE);
                if (RemittanceInfo.getInstance().getReceiver() != null && !cardPrefilled) {
                    if (RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                        cardPrefilled = true;
                        cardMode = true;
                        int id = RemittanceInfo.getInstance().getReceiver().getBankCardId();
                        GetBanksById banksById = new GetBanksById();
                        banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                    }
                }
                break;
            }
        }
    }

    /**
     * Receives the branch list for a city. The list is copied before sorting so the caller's list
     * is not reordered.
     */
    @Override
    public void setLocations(List<Location> locations) {
        Receiver receiver = RemittanceInfo.getInstance().getReceiver();
        this.locations = new ArrayList<>();
        for (Location location : locations) {
            this.locations.add(location);
        }
        Collections.sort(this.locations, new Comparator<Location>() {
            @Override
            public int compare(Location o1, Location o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        // The branch row is shown only when branches exist and the city row is visible. A branch
        // list that arrives for a hidden city therefore stays hidden.
        if (this.locations.size() > 0 && cityView.getVisibility() == View.VISIBLE) {
            branchView.setVisibility(View.VISIBLE);
        } else {
            branchView.setVisibility(View.GONE);
        }
        if (this.locations != null && this.locations.size() > 0 && cityView.getVisibility() == View.VISIBLE) {
            // Marks as selected the location whose id equals the saved branch, ignoring case. The
            // loop does not stop at a match, so if several ids match, the last one is kept.
            if (branchPending) {
                for (int i = 0; i < this.locations.size(); i++) {
                    Location location = this.locations.get(i);
                    if (receiver.getBranch() != null && receiver.getBranch().equalsIgnoreCase(location.getId())) {
                        branchMenu.setText(location.getName());
                        selectedLocation = location;
                    }
                }
            }
        }
    }

    /**
     * Copies the relationship items and sorts the copy by name with case-sensitive
     * String.compareTo.
     */
    public void setRelationship(ArrayList<SelectItem> items) {
        relationships = new ArrayList<>();
        ArrayList<SelectItem> list = new ArrayList<>();
        for (SelectItem item : items) {
            relationships.add(item);
            if (action == Constant.OPERATION_UPDATE) {
                if (RemittanceInfo.getInstance().getReceiver().getRelationship() != null) {
                    if (item.getName().equalsIgnoreCase(RemittanceInfo.getInstance().getReceiver().getRelationship())) {
                    }
                }
            }
        }
        Collections.sort(relationships, new Comparator<SelectItem>() {
            @Override
            public int compare(SelectItem o1, SelectItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        for (SelectItem item : relationships) {
            list.add(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and shows no content in the recent-apps
        // preview.
        setContentView(R.layout.activity_receiver_profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Both sections start collapsed, so the first header click expands rather than clears.
        bankAccountCollapsed = true;
        cardCollapsed = true;

        InputFilter namesFilter = Global.getNamesFilter();
        InputFilter numberFilter = Global.getNumberFilter();
        InputFilter charactersFilter = Global.getCharactersFilter();

        // -1 is the default when the intent carries no destination. fillDestCountries treats any
        // value of 0 or below as no fixed country.
        destinationId = getIntent().getIntExtra("intentRecDestination", -1);
        View txtNickname = findViewById(R.id.txtNickname);
        nicknameInput = (TextInputEditText) txtNickname.findViewById(R.id.editText);
        Global.prepareText(txtNickname, nicknameInput, 8192, "Nickname", namesFilter, 50);

        View txtFirstName = findViewById(R.id.txtFirstName);
        firstNameInput = (TextInputEditText) txtFirstName.findViewById(R.id.editText);
        Global.prepareText(txtFirstName, firstNameInput, 8192, "First Name", namesFilter, 50);

        middleNameView = findViewById(R.id.txtMidName);
        middleNameInput = (TextInputEditText) middleNameView.findViewById(R.id.editText);
        Global.prepareText(middleNameView, middleNameInput, 8192, "Middle Name", namesFilter, 50);

        View txtLastName = findViewById(R.id.txtLastName);
        lastNameInput = (TextInputEditText) txtLastName.findViewById(R.id.editText);
        Global.prepareText(txtLastName, lastNameInput, 8192, "Last Name", namesFilter, 50);

        View txtMobile = findViewById(R.id.txtMobile);
        mobileInput = (TextInputEditText) txtMobile.findViewById(R.id.editText);
        // The outer layout is kept alongside the input so the hint can be rewritten per country.
        mobileLayout = (TextInputLayout) txtMobile.findViewById(R.id.titleText);
        Global.prepareText(txtMobile, mobileInput, 2, "Mobile", numberFilter, 50);

        View txtAddress = findViewById(R.id.txtAddress);
        addressInput = (TextInputEditText) txtAddress.findViewById(R.id.editText);
        Global.prepareText(txtAddress, addressInput, 8192, "Address", charactersFilter, 100);

        avatarImage = (ImageView) findViewById(R.id.imgAvatar);

        View spnReceiverCountry = findViewById(R.id.recCountry);
        receiverCountryMenu = (AutoCompleteTextView) spnReceiverCountry.findViewById(R.id.menuAutocomplete);
        Global.prepareText(spnReceiverCountry, getString(R.string.receiver_country));
        // TYPE_NULL stops free typing and the soft keyboard, so the country can only come from the
        // dropdown.
        receiverCountryMenu.setInputType(InputType.TYPE_NULL);

        View spnNationality = findViewById(R.id.spnNationality);
        nationalityMenu = (AutoCompleteTextView) spnNationality.findViewById(R.id.menuAutocomplete);
        Global.prepareText(spnNationality, getString(R.string.nationality));
        nationalityMenu.setInputType(InputType.TYPE_NULL);

        Button save = (Button) findViewById(R.id.btnSave);

        bankView = findViewById(R.id.spnBank);
        cardBankView = findViewById(R.id.spnCardBank);
        cityView = findViewById(R.id.spnCity);
        branchView = findViewById(R.id.spnBranch);
        Global.setHeaderInputText(bankView, "Bank");
        Global.setHeaderInputText(cardBankView, "Card Bank");
        Global.setHeaderInputText(cityView, "City");
        Global.setHeaderInputText(branchView, "Branch");
        // Each of these header views wraps an AutoCompleteTextView, which Global extracts so the
        // dialogs can write the chosen name into it.
        bankMenu = Global.getAutoCompleteTextViewFromInput(bankView);
        cardBankMenu = Global.getAutoCompleteTextViewFromInput(cardBankView);
        cityMenu = Global.getAutoCompleteTextViewFromInput(cityView);
        branchMenu = Global.getAutoCompleteTextViewFromInput(branchView);

        accountNumberView = findViewById(R.id.txtAccountNumber);
        accountNumberInput = (TextInputEditText) accountNumberView.findViewById(R.id.editText);
        Global.prepareText(accountNumberView, accountNumberInput, 8192, "Account Number", charactersFilter, 50);

        swiftView = findViewById(R.id.txtSwift);
        swiftInput = (TextInputEditText) swiftView.findViewById(R.id.editText);
        Global.prepareText(swiftView, swiftInput, 8192, "Swift / Bic ", charactersFilter, 11);

        routeView = findViewById(R.id.txtRoute);
        routeInput = (TextInputEditText) routeView.findViewById(R.id.editText);
        Global.prepareText(routeView, routeInput, 8192, "Routing No. / ABA", charactersFilter, 20);

        sortView = findViewById(R.id.txtSort);
        sortInput = (TextInputEditText) sortView.findViewById(R.id.editText);

        branchCodeView = findViewById(R.id.txtBranchCode);
        branchCodeInput = (TextInputEditText) branchCodeView.findViewById(R.id.editText);

        cardNumberView = findViewById(R.id.txtBankCardNumber);
        cardNumberInput = (TextInputEditText) cardNumberView.findViewById(R.id.editText);

        // These three are prepared after all views are found. The branch code field starts with
        // the default "Branch code" label, and bankChangeListener or fillBanksById prepares it
        // again with the bank's own label.
        Global.prepareText(sortView, sortInput, 8192, "Sort Code", charactersFilter, 20);
        Global.prepareText(cardNumberView, cardNumberInput, 2, "Card bank number", numberFilter, 50);
        Global.prepareText(branchCodeView, branchCodeInput, 1, branchLabel, null, 50);

        // Both headers stay hidden until a destination country that offers the matching service is
        // chosen, or until update mode shows them.
        addBankInfoLayout = (LinearLayout) findViewById(R.id.txtAddBankInfo);
        addBankInfoLayout.setVisibility(View.GONE);
        addBankCardInfoLayout = (LinearLayout) findViewById(R.id.txtAddBankCardInfo);
        addBankCardInfoLayout.setVisibility(View.GONE);

        // Toggles the account section. When collapsed, it shows only the bank, account number and
        // header state; city, branch, SWIFT, routing, sort and code rows appear after a bank is
        // chosen. A second click clears the section and resets the header to "Add".
        addBankInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankAccountCollapsed) {
                    bankView.setVisibility(View.VISIBLE);
                    accountNumberInput.setVisibility(View.VISIBLE);
                    accountNumberView.setVisibility(View.VISIBLE);
                    updateBankAccountSection(true);
                } else {
                    clearBankAccountSection();
                }
            }
        });

        // Same toggle for the card section: the card bank and number rows are shown on expand and
        // cleared on the next click.
        addBankCardInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardCollapsed) {
                    cardBankView.setVisibility(View.VISIBLE);
                    cardNumberView.setVisibility(View.VISIBLE);
                    updateCardSection(true);
                } else {
                    clearCardBankSection();
                }
            }
        });

        preference = new GlobalSharedPreference(this);
        GetDestinationCountries getDestinationCountries = new GetDestinationCountries();
        // Fetches the destination countries for the sender's country id kept in shared
        // preferences. The answer arrives in fillDestCountries, which fills the country list.
        getDestinationCountries.start(ReceiverProfileActivity.this, preference.getKeyInt(Constant.PERF_COUNTRY_ID), Constant.ACTIVITY_RECEIVER_PROFILE);

        // Checks run in a fixed order, and the first failure shows a dialog and returns without
        // sending anything. Only after every check passes is the JSON built and handed to the add
        // or update controller.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject input = new JSONObject();
                try {

                    if (nicknameInput.getText().toString().trim().isEmpty() || !Global.areValidNames(nicknameInput.getText().toString().trim())) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Input, enter valid nickname", "Ok");
                        return;
                    }


                    // Checked right after the nickname, because the mobile checks below look up
                    // the country's rules by countryId.
                    if (countryId == Constant.NULL_VALUE) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select receive country", "Ok");
                        return;
                    }
                    if (firstNameInput.getText().toString().trim().isEmpty() || !Global.areValidNames(firstNameInput.getText().toString().trim())) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Input, enter valid first name", "Ok");
                        return;
                    }
                    // Middle name is required only when the country asks for it and its row is
                    // therefore visible.
                    if (middleNameView.getVisibility() == View.VISIBLE) {
                        if (middleNameInput.getText().toString().trim().isEmpty() || !Global.areValidNames(middleNameInput.getText().toString().trim())) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Input, enter valid middle name", "Ok");
                            return;
                        }
                    }
                    if (lastNameInput.getText().toString().trim().isEmpty() || !Global.areValidNames(lastNameInput.getText().toString().trim())) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Input, enter valid last name", "Ok");
                        return;
                    }

                    if (mobileInput.getText().toString().trim().isEmpty()) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Enter mobile", "Ok");
                        return;
                    }
                    String dcc = Global.allCountries.get(countryId).getDcc();
                    // When the country has a non-empty dialling code, the trimmed mobile must
                    // start with it.
                    if (!Global.getEmptyString(dcc).isEmpty()) {
                        if (!mobileInput.getText().toString().trim().startsWith(dcc)) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Mobile must starts with: " + dcc, "Ok");
                            return;
                        }
                    }
                    // Lengths are measured on the trimmed text including the dialling code. With
                    // min 12 and max 12, 11 characters fail with "Mobile length must be : 12".
                    // With min 9 and max 13, 8 characters fail the minimum and 14 fail the
                    // maximum. A limit of 0 switches that check off.
                    int minMob = Global.allCountries.get(countryId).getMinMob();
                    int maxMob = Global.allCountries.get(countryId).getMaxMob();
                    if (minMob > 0 && minMob == maxMob) {
                        if (mobileInput.getText().toString().trim().length() < minMob) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Mobile length must be : " + Integer.toString(minMob), "Ok");
                            return;
                        }
                    }

                    if (minMob > 0) {
                        if (mobileInput.getText().toString().trim().length() < minMob) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Minimum mobile length is: " + Integer.toString(minMob), "Ok");
                            return;
                        }
                    }
                    if (maxMob > 0) {
                        if (mobileInput.getText().toString().trim().length() > maxMob) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Maximum mobile length is: " + Integer.toString(maxMob), "Ok");
                            return;
                        }
                    }

                    if (addressInput.getText().toString().trim().isEmpty()) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Enter address", "Ok");
                        return;
                    }
                    if (selectedNationality == null) {
                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select Nationality", "Ok");
                        return;
                    }


                    // These defaults are sent when the sections are hidden: -1 for ids and an
                    // empty branch.
                    int bankId = -1;
                    int cityId = -1;
                    int cardBankId = -1;
                    String branch = "";
                    // Row visibility, not whether a bank object is set, decides whether bank
                    // details are validated.
                    if (bankView.getVisibility() == View.VISIBLE) {

                        if (getBankMenu(ReceiverProfileActivity.this).getText().toString().trim().equals("")) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select Bank", "Ok");
                            return;
                        }

                        // City and branch are required only while the city row is visible. The ids
                        // come from selectedCity and selectedLocation, which the dropdowns or the
                        // saved-value callbacks set.
                        if (cityView.getVisibility() == View.VISIBLE) {
                            if (getCityMenu(ReceiverProfileActivity.this).getText().toString().trim().equals("")) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select City", "Ok");
                                return;
                            }
                            if (getBranchMenu(ReceiverProfileActivity.this).getText().toString().trim().equals("")) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select Branch", "Ok");
                                return;
                            }
                            cityId = selectedCity.getId();
                            branch = selectedLocation.getId();
                        }

                        bankId = selectedBank.getId();
                        // IBAN banks are checked by Global.isValidIBAN on the trimmed text. Other
                        // banks need a non-empty account number, and when getAccLen is not 0, an
                        // exact length on the untrimmed text: with getAccLen 10, a 9-character
                        // entry is rejected.
                        if (selectedBank.getIbanReq() == Constant.STATUS_ACTIVE) {
                            if (!Global.isValidIBAN(accountNumberInput.getText().toString().trim())) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid IBAN", "Ok");
                                return;
                            }
                        } else {
                            if (accountNumberInput.getText().toString().isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Account number required ", "Ok");
                                return;
                            }
                            if (selectedBank.getAccLen() != 0 && selectedBank.getAccLen() != accountNumberInput.getText().length()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Account number length must be " + selectedBank.getAccLen(), "Ok");
                                return;
                            }
                        }

                        // SWIFT must be non-empty whenever its row is shown. The format check from
                        // Global.isValidSwift runs for every country except id 182.
                        if (swiftView.getVisibility() == View.VISIBLE) {
                            String swift = swiftInput.getText().toString().trim();
                            if (swift.isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Swift / BIC", "Ok");
                                return;
                            } else {
                                if (countryId != 182) {
                                    if (!Global.isValidSwift(swift)) {
                                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid Swift / BIC Format", "Ok");
                                        return;
                                    }
                                }
                            }
                        }

                        if (routeView.getVisibility() == View.VISIBLE) {
                            if (routeInput.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Routing Number ABA is required", "Ok");
                                return;
                            }
                        }

                        if (sortView.getVisibility() == View.VISIBLE) {
                            if (sortInput.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Sort code is required", "Ok");
                                return;
                            }
                        }

                        // The code is uppercased before String.matches, which must match the whole
                        // string. With a pattern of [A-Z]{4}, "abcd" becomes "ABCD" and passes,
                        // while "ABC1" fails with the bank's label in the message.
                        if (branchCodeView.getVisibility() == View.VISIBLE) {
                            if (branchCodeInput.getText().toString().toUpperCase().trim().isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", getBranchLabel(ReceiverProfileActivity.this) + " is required", "Ok");
                                return;
                            } else {
                                if (getBranchCodeRegEx(ReceiverProfileActivity.this) != null && !getBranchCodeRegEx(ReceiverProfileActivity.this).trim().isEmpty()) {
                                    if (!branchCodeInput.getText().toString().toUpperCase().matches(getBranchCodeRegEx(ReceiverProfileActivity.this))) {
                                        Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", getBranchLabel(ReceiverProfileActivity.this) + " is invalid", "Ok");
                                        return;
                                    }
                                }
                            }
                        }

                    }
                    // The card bank name must be chosen, and the number must be non-empty while
                    // its row is visible. The id comes from selectedCardBank.
                    if (cardBankView.getVisibility() == View.VISIBLE) {
                        if (getCardBankMenu(ReceiverProfileActivity.this).getText().toString().trim().equals("")) {
                            Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Select Bank Card", "Ok");
                            return;
                        }
                        cardBankId = selectedCardBank.getId();
                        if (cardNumberView.getVisibility() == View.VISIBLE) {
                            if (cardNumberInput.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(ReceiverProfileActivity.this, "Invalid Input", "Invalid bank card number", "Ok");
                                return;
                            }
                        }
                    }


                    // The receiver id is sent only in update mode, so the controller knows which
                    // record to change.
                    if (action == Constant.OPERATION_UPDATE)
                        input.put("id", RemittanceInfo.getInstance().getReceiver().getId());
                    input.put("first", firstNameInput.getText().toString().trim());
                    input.put("mid", middleNameInput.getText().toString().trim());
                    input.put("last", lastNameInput.getText().toString().trim());
                    input.put("original", "");
                    input.put("nationality", selectedNationality.getId());
                    input.put("country", countryId);
                    input.put("gender", 1);
                    input.put("nickname", nicknameInput.getText().toString().trim());
                    input.put("avatar", avatar);
                    input.put("address", addressInput.getText().toString().trim());
                    input.put("mobile", mobileInput.getText().toString().trim());
                    input.put("relationship", "Family member");
                    input.put("bank", bankId);
                    input.put("city", cityId);
                    // Account, routing, sort and SWIFT are sent even when their rows are hidden.
                    // After a clear, they are empty strings.
                    input.put("account", accountNumberInput.getText().toString());
                    input.put("route", routeInput.getText().toString());
                    input.put("sort", sortInput.getText().toString());
                    input.put("swift", swiftInput.getText().toString());
                    input.put("customerEmail", Constant.customer.getEmail());
                    // Card fields are included only while the card header is visible, even if no
                    // card bank was picked, in which case the id stays -1.
                    if (addBankCardInfoLayout.getVisibility() == View.VISIBLE) {
                        input.put("bankCreditCardId", cardBankId);
                        input.put("creditCardNumber", cardNumberInput.getText().toString());
                    }
                    // A non-empty typed branch code, uppercased, takes priority over the branch id
                    // picked from the dropdown.
                    if (!branchCodeInput.getText().toString().isEmpty()) {
                        input.put("branch", branchCodeInput.getText().toString().toUpperCase());
                    } else {
                        input.put("branch", branch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (action == Constant.OPERATION_UPDATE) {
                    UpdateReceiverController updateTask = new UpdateReceiverController();
                    // In update mode the new mobile is also written to the shared receiver object
                    // before the update task starts.
                    RemittanceInfo.getInstance().getReceiver().setMobile(mobileInput.getText().toString().trim());
                    updateTask.start(input, Constant.customer.getId(), ReceiverProfileActivity.this);
                } else {
                    AddReceiverController addTask = new AddReceiverController();
                    addTask.start(input, Constant.customer.getId(), ReceiverProfileActivity.this);
                }
            }
        });

        // Nationality can only be set through this dropdown of all countries. Typing is disabled,
        // and save checks that selectedNationality is set.
        nationalityMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SendCountryDropDown countryDropDown = new SendCountryDropDown(ReceiverProfileActivity.this, Global.allCountriesList, nationalityMenu);
                    countryDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object item, int position) {
                            selectedNationality = (Country) item;
                        }
                    });
                    countryDropDown.show();
                }
            }
        });

        // Picking a receiver country repeats the steps of setSelectedCountry for the chosen id. It
        // does not reset countryId from destinationId. Because of bankPrefilled and cardPrefilled,
        // the saved bank and card are fetched only for the first picked country that offers each
        // service.
        receiverCountryMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SendCountryDropDown countryDropDown = new SendCountryDropDown(ReceiverProfileActivity.this, countries, receiverCountryMenu);
                    countryDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object item, int index) {
                            Country country = (Country) item;
                            countryId = country.getId();

                            if (Global.allCountries.get(countryId).getMidNameReq() == Constant.STATUS_ACTIVE) {
                                middleNameView.setVisibility(View.VISIBLE);
                                middleNameInput.setHint("Middle Name");
                                middleNameInput.setTag(1);
                            } else {
                                middleNameView.setVisibility(View.GONE);
                                middleNameInput.setHint("Middle Name (optional)");
                                middleNameInput.setTag(2);
                            }

                            if (action == Constant.OPERATION_ADD) {
                                if (mobileInput.getText().toString().length() < 4) {
                                    mobileInput.setText(Global.allCountries.get(countryId).getDcc());
                                    mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
                                }
                            }
                            if (action == Constant.OPERATION_UPDATE) {
                                if (mobileInput.getText().toString().length() < 4) {
                                    mobileInput.setText(Global.allCountries.get(countryId).getDcc());
                                }
                                mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
                            }

                            clearBankAccountSection();
                            clearCardBankSection();
                            addBankInfoLayout.setVisibility(View.GONE);
                            addBankCardInfoLayout.setVisibility(View.GONE);

                            DestinationCountry selDestCountry = null;
                            for (DestinationCountry destination : destinationCountries) {
                                if (destination.getId() == countryId) {
                                    selDestCountry = destination;
                                    break;
                                }
                            }
                            firstNameInput.requestFocus();
                            for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
                                if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                                    addBankInfoLayout.setVisibility(View.VISIBLE);
                                    if (RemittanceInfo.getInstance().getReceiver() != null && !bankPrefilled) {
                                        if (RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                                            bankPrefilled = true;
                                            bankAccountMode = true;
                                            cityPending = true;
                                            branchPending = true;
                                            int id = RemittanceInfo.getInstance().getReceiver().getBank();
                                            GetBanksById banksById = new GetBanksById();
                                            banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                                        }
                                    }
                                    break;
                                }
                            }
                            for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
                                if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                                    addBankCardInfoLayout.setVisibility(View.VISIBLE);
                                    if (RemittanceInfo.getInstance().getReceiver() != null && !cardPrefilled) {
                                        if (RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                                            cardPrefilled = true;
                                            cardMode = true;
                                            int id = RemittanceInfo.getInstance().getReceiver().getBankCardId();
                                            GetBanksById banksById = new GetBanksById();
                                            banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    });
                    countryDropDown.show();
                }
            }
        });

        // The focus listener runs only when the menu gains focus, so this click listener lets a
        // tap on an already focused menu open the same dropdown again.
        receiverCountryMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCountryDropDown countryDropDown = new SendCountryDropDown(ReceiverProfileActivity.this, countries, receiverCountryMenu);
                countryDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int index) {
                        Country country = (Country) item;
                        countryId = country.getId();

                        if (Global.allCountries.get(countryId).getMidNameReq() == Constant.STATUS_ACTIVE) {
                            middleNameView.setVisibility(View.VISIBLE);
                            middleNameInput.setHint("Middle Name");
                            middleNameInput.setTag(1);
                        } else {
                            middleNameView.setVisibility(View.GONE);
                            middleNameInput.setHint("Middle Name (optional)");
                            middleNameInput.setTag(2);
                        }

                        if (action == Constant.OPERATION_ADD) {
                            if (mobileInput.getText().toString().length() < 4) {
                                mobileInput.setText(Global.allCountries.get(countryId).getDcc());
                                mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
                            }
                        }
                        if (action == Constant.OPERATION_UPDATE) {
                            if (mobileInput.getText().toString().length() < 4) {
                                mobileInput.setText(Global.allCountries.get(countryId).getDcc());
                            }
                            mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
                        }

                        clearBankAccountSection();
                        clearCardBankSection();

                        addBankInfoLayout.setVisibility(View.GONE);
                        addBankCardInfoLayout.setVisibility(View.GONE);

                        DestinationCountry selDestCountry = null;
                        for (DestinationCountry destination : destinationCountries) {
                            if (destination.getId() == countryId) {
                                selDestCountry = destination;
                                break;
                            }
                        }
                        firstNameInput.requestFocus();
                        for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
                            if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
                                addBankInfoLayout.setVisibility(View.VISIBLE);
                                if (RemittanceInfo.getInstance().getReceiver() != null && !bankPrefilled) {
                                    if (RemittanceInfo.getInstance().getReceiver().getBank() > 0) {
                                        bankPrefilled = true;
                                        bankAccountMode = true;
                                        cityPending = true;
                                        branchPending = true;
                                        int id = RemittanceInfo.getInstance().getReceiver().getBank();
                                        GetBanksById banksById = new GetBanksById();
                                        banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                                    }
                                }
                                break;
                            }
                        }
                        for (ServiceType serviceType : selDestCountry.getServiceTypes()) {
                            if (serviceType.getId().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
                                addBankCardInfoLayout.setVisibility(View.VISIBLE);
                                if (RemittanceInfo.getInstance().getReceiver() != null && !cardPrefilled) {
                                    if (RemittanceInfo.getInstance().getReceiver().getBankCardId() > 0) {
                                        cardPrefilled = true;
                                        cardMode = true;
                                        int id = RemittanceInfo.getInstance().getReceiver().getBankCardId();
                                        GetBanksById banksById = new GetBanksById();
                                        banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
                countryDropDown.show();
            }
        });

        // Opens the avatar picker for this activity.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarDialog dialog = new AvatarDialog(ReceiverProfileActivity.this);
                dialog.show();
            }
        });

        // Picking a city fetches its branches for selectedBank, and the result arrives in
        // setLocations. The city row is only shown after a bank has been chosen or filled in, so
        // selectedBank is expected to be set here.
        cityMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CityDropDown cityDropDown = new CityDropDown(ReceiverProfileActivity.this, cities, cityMenu);
                    cityDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object item, int index) {
                            selectedCity = (City) item;
                            int cityId = selectedCity.getId();
                            int bankId = selectedBank.getId();
                            cityLocationsTask = new GetCityLocations();
                            cityLocationsTask.start(ReceiverProfileActivity.this, cityId, Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE, bankId, ReceiverProfileActivity.this);
                        }
                    });
                    cityDropDown.show();
                }
            }
        });
        cityMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityDropDown cityDropDown = new CityDropDown(ReceiverProfileActivity.this, cities, cityMenu);
                cityDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int index) {
                        selectedCity = (City) item;
                        int cityId = selectedCity.getId();
                        int bankId = selectedBank.getId();
                        cityLocationsTask = new GetCityLocations();
                        cityLocationsTask.start(ReceiverProfileActivity.this, cityId, Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE, bankId, ReceiverProfileActivity.this);
                    }
                });
                cityDropDown.show();
            }
        });

        // The branch dropdown lists the locations from the latest setLocations call, and a pick
        // sets selectedLocation for the save handler.
        branchMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LocationDropDown locationDropDown = new LocationDropDown(ReceiverProfileActivity.this, locations, branchMenu);
                    locationDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object item, int index) {
                            selectedLocation = (Location) item;
                        }
                    });
                    locationDropDown.show();
                }
            }
        });
        branchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationDropDown locationDropDown = new LocationDropDown(ReceiverProfileActivity.this, locations, branchMenu);
                locationDropDown.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int index) {
                        selectedLocation = (Location) item;
                    }
                });
                locationDropDown.show();
            }
        });

        // Banks can only be chosen from the dialog, not typed.
        bankMenu.setInputType(InputType.TYPE_NULL);
        bankMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // selectedBank is taken from the dialog when it closes, separately from
                    // bankChangeListener. Both this and the click variant below also empty branch
                    // and city on dismiss.
                    BankDialog bankDialog = new BankDialog(ReceiverProfileActivity.this, bankMenu, countryId, Constant.NULL_VALUE, "");
                    // bankChangeListener adjusts the dependent rows as soon as a bank is picked,
                    // before the dialog closes.
                    bankDialog.setOnItemChangeListener(bankChangeListener);
                    bankDialog.show();
                    bankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            selectedBank = ((BankDialog) dialog).getSelectedBank();
                            branchMenu.setText("");
                            cityMenu.setText("");
                        }
                    });
                }
            }
        });
        // Click variant of the focus handler above, with the same listener and dismiss handling.
        bankMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDialog bankDialog = new BankDialog(ReceiverProfileActivity.this, bankMenu, countryId, Constant.NULL_VALUE, "");
                bankDialog.setOnItemChangeListener(bankChangeListener);
                bankDialog.show();
                bankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectedBank = ((BankDialog) dialog).getSelectedBank();
                        branchMenu.setText("");
                        cityMenu.setText("");
                    }
                });
            }
        });

        // Card banks can only be chosen from the dialog, not typed.
        cardBankMenu.setInputType(InputType.TYPE_NULL);
        cardBankMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The card bank dialog is filtered to the cash-to-card service. This focus
                    // variant only empties the card number on a change, and the click variant
                    // below does the same.
                    BankDialog bankDialog = new BankDialog(ReceiverProfileActivity.this, cardBankMenu, countryId, Constant.NULL_VALUE, Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                    // A new card bank empties the card number so a number for the old bank is not
                    // kept.
                    bankDialog.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object item, int position) {
                            cardNumberInput.setText("");
                        }
                    });
                    bankDialog.show();
                    bankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            selectedCardBank = ((BankDialog) dialog).getSelectedBank();
                        }
                    });
                }
            }
        });
        // Click variant of the focus handler above, with the same dialog and handlers.
        cardBankMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDialog bankDialog = new BankDialog(ReceiverProfileActivity.this, cardBankMenu, countryId, Constant.NULL_VALUE, Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
                bankDialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int position) {
                        cardNumberInput.setText("");
                    }
                });
                bankDialog.show();
                bankDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectedCardBank = ((BankDialog) dialog).getSelectedBank();
                    }
                });
            }
        });

        // Update mode fills the form from the shared receiver. Saved bank and card banks are
        // fetched by id, and fillBanksById completes those sections when the answers arrive.
        if (action == Constant.OPERATION_UPDATE) {
            Receiver receiver = RemittanceInfo.getInstance().getReceiver();
            View topView = View.inflate(this, R.layout.log_out_top, null);
            TextView headerText = (TextView) topView.findViewById(R.id.header_text);
            headerText.setText("Update Receiver");

            // Sets the field directly, because the setAvatar(int) call further down only changes
            // the image.
            avatar = receiver.getAvatar();

            nicknameInput.setText(receiver.getNickname());
            firstNameInput.setText(receiver.getFirst());
            middleNameInput.setText(receiver.getMid());
            lastNameInput.setText(receiver.getLast());

            // The saved mobile shown here is kept when setSelectedCountry runs, because in update
            // mode it replaces only text shorter than 4 characters with the dialling code.
            mobileInput.setText(receiver.getMobile());

            // countryId comes from the receiver, so save and the dropdowns work without a country
            // pick. The receiver-country text is filled later by fillDestCountries.
            countryId = receiver.getResidentContry();
            mobileLayout.setHint(new StringBuilder().append("Mobile ").append(Global.getCountryMobileExample(Global.allCountries.get(countryId).getDcc(), Global.allCountries.get(countryId).getMaxMob())).toString());
            addressInput.setText(receiver.getAddress());
            nationalityMenu.setText(Global.allCountries.get(receiver.getNationality()).getName());
            // Taken straight from the global country map, so save accepts the nationality without
            // the dropdown being opened.
            selectedNationality = Global.allCountries.get(receiver.getNationality());

            // For a saved bank, the bank rows are shown and bankAccountMode is set so
            // fillBanksById accepts the fetched bank into the account section. The city and branch
            // flags are set there if the bank needs a branch.
            if (receiver.getBank() > 0) {
                bankView.setVisibility(View.VISIBLE);
                accountNumberInput.setVisibility(View.VISIBLE);
                accountNumberView.setVisibility(View.VISIBLE);
                bankAccountMode = true;
                int id = receiver.getBank();
                GetBanksById banksById = new GetBanksById();
                banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
            }
            // The saved card bank is fetched the same way under cardMode. Both fetches share the
            // same callback, so the bank's payment mode decides which section each answer fills.
            if (receiver.getBankCardId() > 0) {
                cardBankView.setVisibility(View.VISIBLE);
                cardNumberView.setVisibility(View.VISIBLE);
                cardMode = true;
                int id = receiver.getBankCardId();
                GetBanksById banksById = new GetBanksById();
                banksById.start(ReceiverProfileActivity.this, countryId, Constant.NULL_VALUE, Constant.ACTIVITY_RECEIVER_PROFILE, "", id);
            }
            // In update mode both headers are shown whatever services the country offers.
            addBankInfoLayout.setVisibility(View.VISIBLE);
            addBankCardInfoLayout.setVisibility(View.VISIBLE);

            setAvatar(receiver.getAvatar());
            if (Global.allCountries.get(countryId).getMidNameReq() == Constant.STATUS_ACTIVE) {
                middleNameView.setVisibility(View.VISIBLE);
                middleNameInput.setHint("Middle Name");
                middleNameInput.setTag(1);
            } else {
                middleNameView.setVisibility(View.GONE);
                middleNameInput.setHint("Middle Name (optional)");
                middleNameInput.setTag(2);
            }
        }
        // Marks this screen's place in the shared footer.
        footer.setActivePage(0);
        footer.setFooterCurrentActivity(5);
    }

    @Override
    public void onResume() {
        // Refreshes the footer's inbox count every time the screen resumes, not only on creation.
        GetInboxCount getInboxCount = new GetInboxCount();
        getInboxCount.start(Constant.customer.getId(), Constant.customer.getCountryId(), getFooter());
        super.onResume();
    }

    /**
     * Changes only the collapsed flag and the header icon and text; row visibility is handled by
     * the callers.
     */
    public final void updateBankAccountSection(boolean expanded) {
        bankAccountCollapsed = !expanded;

        // Looked up on each call rather than stored in a field.
        TextView bankAccHeadingText = (TextView) findViewById(R.id.removeAddText);
        ImageView bankAccImage = (ImageView) findViewById(R.id.removeOrAddImage);

        if (expanded) {
            bankAccImage.setImageResource(R.drawable.delete_icon);
            bankAccHeadingText.setText("Remove bank account information");
        } else {
            bankAccImage.setImageResource(R.drawable.add_icon);
            bankAccHeadingText.setText("Add bank account information");
        }
    }

    public final void clearBankAccountSection() {
        // Does nothing unless the bank row is visible. Otherwise it empties every account field
        // and hides every row, so save skips their checks and sends empty values, and finally
        // resets the header to "Add".
        if (bankView.getVisibility() == View.VISIBLE) {
            bankMenu.setText("");
            cityMenu.setText("");
            branchMenu.setText("");
            accountNumberInput.setText("");
            swiftInput.setText("");
            sortInput.setText("");
            branchCodeInput.setText("");
            routeInput.setText("");

            bankView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            branchView.setVisibility(View.GONE);
            accountNumberInput.setVisibility(View.GONE);
            accountNumberView.setVisibility(View.GONE);
            swiftView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            branchCodeView.setVisibility(View.GONE);
            routeView.setVisibility(View.GONE);

            updateBankAccountSection(false);
        }
    }

    /**
     * Same header handling as updateBankAccountSection, for the card section.
     */
    public final void updateCardSection(boolean expanded) {
        cardCollapsed = !expanded;

        TextView cardAccHeadingText = (TextView) findViewById(R.id.addCardDetailsText);
        ImageView cardAccImage = (ImageView) findViewById(R.id.addCardDetails);

        if (expanded) {
            cardAccImage.setImageResource(R.drawable.delete_icon);
            cardAccHeadingText.setText("Remove bank card information");
        } else {
            cardAccImage.setImageResource(R.drawable.add_icon);
            cardAccHeadingText.setText("Add bank card information");
        }
    }

    public final void clearCardBankSection() {
        // Does nothing unless the card bank row is visible. Otherwise it empties the card bank and
        // number, hides both rows and resets the header to "Add".
        if (cardBankView.getVisibility() == View.VISIBLE) {
            cardBankMenu.setText("");
            cardBankView.setVisibility(View.GONE);
            cardNumberView.setVisibility(View.GONE);
            cardNumberInput.setText("");
            updateCardSection(false);
        }
    }
}
