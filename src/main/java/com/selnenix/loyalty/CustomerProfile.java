/*
 * Shows the current customer from Constant.customer, lets the user edit contact, occupation,
 * income and identity details, and sends the changes through UpdateCustomerProfile. onCreate fills
 * the views from the customer object and starts controllers for identities, system date,
 * occupations and sources of income, passing this activity. The public setters receive lists and
 * the minimum expiry date, which the dropdowns, the date picker and the save check then read.
 * Saving runs an ordered chain of checks, copies the fields into Constant.customer and posts them
 * as JSON.
 */
package com.selnenix.loyalty;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DateFiller;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.GetCountryIdentities;
import com.selnenix.controller.GetOccupation;
import com.selnenix.controller.GetSourceOfIncome;
import com.selnenix.controller.ManageSystemDate;
import com.selnenix.controller.UpdateCustomerProfile;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.entity.Identity;
import com.selnenix.entity.SelectItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerProfile extends FooterDashBoardActivity implements DateFiller {
    public EditText mobileInput, occupationInput, sourceOfIncomeInput, addressInput,
            birthPlaceInput, nationalNumberInput, postalCodeInput,
            identityNumberInput, issuePlaceInput;
    public ImageView profileImage;
    public TextView customerName, customerId, nationalityText, birthDateText, emailText,
            residenceCountryText, mobileHintText;
    public ArrayList<SelectItem> occupationItems = new ArrayList<>();
    public ArrayList<SelectItem> sourceOfIncomeItems = new ArrayList<>();
    public ArrayList<Identity> identities = new ArrayList<>();
    public AutoCompleteTextView identityTypeInput, expiryDateInput;
    /**
     * Shared by the expiry picker: it seeds the dialog's start date and keeps the last date
     * picked; it starts at the current time.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Customer's stored identity id, matched in setIdentities to preselect the type; -1 until
     * onCreate reads it.
     */
    public int identityId = -1;
    /**
     * Set only in setIdentities when an identity id matches identityId; if none matches it stays
     * null and save stops with "Select identity type".
     */
    public Identity selectedIdentity;
    /**
     * Earliest allowed expiry date, null until setDateCalender runs; both the picker and the save
     * check dereference it.
     */
    public Calendar minExpiryDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_profile);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // disable screen capture
        // Constant.customer must already be set before this screen opens, since nearly every view
        // below is filled from it.
        identityId = Constant.customer.getIdentityId();

        new GetCountryIdentities().start(this, Constant.customer.getCountryId(), Constant.ACTIVITY_CUSTOMER_PROFILE);

        // This activity is passed as the DateFiller, so the date result arrives through
        // setDateCalender.
        new ManageSystemDate().start(this, this);

        customerName = (TextView) findViewById(R.id.txtCustomerName);
        customerId = (TextView) findViewById(R.id.txtCustomerId);
        nationalityText = (TextView) findViewById(R.id.txtNationality);
        birthDateText = (TextView) findViewById(R.id.txtBirthDate);
        birthPlaceInput = (EditText) findViewById(R.id.txtBirthPlace);
        emailText = (TextView) findViewById(R.id.txtCustomerEmail);
        nationalNumberInput = (EditText) findViewById(R.id.txtNationalNumber);
        mobileInput = (EditText) findViewById(R.id.txtMobile);
        occupationInput = (EditText) findViewById(R.id.txtOccupation);
        sourceOfIncomeInput = (EditText) findViewById(R.id.txtSourceOfIncome);
        postalCodeInput = (EditText) findViewById(R.id.txtPostalCode);
        addressInput = (EditText) findViewById(R.id.txtAddress);
        TextView dateInput = (TextView) findViewById(R.id.txtBirthDate);
        residenceCountryText = (TextView) findViewById(R.id.txtResidenceCountry);
        profileImage = (ImageView) findViewById(R.id.imgProfile);
        identityNumberInput = (EditText) findViewById(R.id.txtIdentityNumber);
        issuePlaceInput = (EditText) findViewById(R.id.txtIssuePlace);
        mobileHintText = (TextView) findViewById(R.id.txtMobileHint);

        if (Constant.customer.getBitmap() != null) {
            profileImage.setImageBitmap(Constant.customer.getBitmap());
        }

        // The space is added only after a present middle name, so "Ann" + "" + "Lee" gives "Ann
        // Lee" and with middle "B" gives "Ann B Lee".
        String mid = Global.getEmptyString(Constant.customer.getMid());
        if (!mid.isEmpty()) {
            mid = mid + " ";
        }
        customerName.setText(Constant.customer.getFirst() + " " + mid + Constant.customer.getLast());

        customerId.setText(Integer.toString(Constant.customer.getId()));


        new GetOccupation().start(this, Constant.ACTIVITY_CUSTOMER_PROFILE);
        new GetSourceOfIncome().start(this, Constant.ACTIVITY_CUSTOMER_PROFILE);

        nationalityText.setText(Global.allCountries.get(Constant.customer.getNationality()).getName());
        residenceCountryText.setText(Global.allCountries.get(Constant.customer.getCountryId()).getName());
        // The hint shows an example number built from the residence country's dial code and
        // maximum mobile length.
        mobileHintText.setText("Mobile " + Global.getCountryMobileExample(Global.allCountries.get(Constant.customer.getCountryId()).getDcc(),
                Global.allCountries.get(Constant.customer.getCountryId()).getMaxMob()));
        nationalNumberInput.setText(Constant.customer.getNationalNumber());
        birthDateText.setText(Constant.customer.getBirthDate());
        birthPlaceInput.setText(Constant.customer.getBirthPlace() != null ? Constant.customer.getBirthPlace() : "");
        // Birth place and national number lock once they hold a value, so only empty ones can be
        // filled here.
        if (!Global.isEmptyString(Constant.customer.getBirthPlace())) {
            birthPlaceInput.setFocusable(false);
            birthPlaceInput.setEnabled(false);
        }
        if (!Global.isEmptyString(Constant.customer.getNationalNumber())) {
            nationalNumberInput.setFocusable(false);
            nationalNumberInput.setEnabled(false);
        }
        emailText.setText(Constant.customer.getEmail());

        mobileInput.setText(Constant.customer.getMobile());


        // Fewer than 4 characters counts as no number; the field is replaced with the country dial
        // code so the prefix check on save passes once digits are added.
        if (mobileInput.getText().toString().length() < 4) {
            mobileInput.setText(Global.allCountries.get(Constant.customer.getCountryId()).getDcc());
        }


        sourceOfIncomeInput.setText(Constant.customer.getSourceOfIncome());
        postalCodeInput.setText(Constant.customer.getPostalCode());
        identityNumberInput.setText(Constant.customer.getIdentityNumber());
        issuePlaceInput.setText(Constant.customer.getIdentityIssue());

        // These two fields cannot take typed input; values come from SelectDropDown, wired in
        // setOccupations and setSourceOfIncome.
        sourceOfIncomeInput.setFocusable(false);
        occupationInput.setFocusable(false);
        addressInput.setText(Constant.customer.getAddress());

        TextView save = (TextView) findViewById(R.id.btnSaveInfo);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same dd/MM/yyyy pattern as the picker output, but with the default
                // locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Checks run in this order, and the first failure shows a dialog and returns
                // before anything is stored or sent.
                if (birthPlaceInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter birth place", "Ok");
                    return;
                }
                String mobileToSend = mobileInput.getText().toString();
                if (mobileToSend.isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter Mobile number", "Ok");
                    return;
                } else {
                    String countryDcc = Global.allCountries.get(Constant.customer.getCountryId()).getDcc();
                    if (!Global.getEmptyString(countryDcc).isEmpty()) {
                        // The trimmed number must begin with the dial code; with code "44", an
                        // entry "0712..." is rejected.
                        if (!mobileInput.getText().toString().trim().startsWith(countryDcc)) {
                            Constant.showDialog(CustomerProfile.this, "Invalid Input", "Mobile must starts with: " + countryDcc, "Ok");
                            return;

                        }
                    }

                    // Lengths are counted on the trimmed text, dial code included, and a bound of
                    // 0 turns that check off. With min = max = 12, 11 characters gives "Mobile
                    // length must be : 12" and 13 characters passes here but fails the max check
                    // below.
                    int min = Global.allCountries.get(Constant.customer.getCountryId()).getMinMob();
                    int max = Global.allCountries.get(Constant.customer.getCountryId()).getMaxMob();
                    if (min > 0) {
                        if (min == max && mobileInput.getText().toString().trim().length() < min) {
                            Constant.showDialog(CustomerProfile.this, "Invalid Input", "Mobile length must be : " + Integer.toString(min), "Ok");
                            return;

                        }
                        if (mobileInput.getText().toString().trim().length() < min) {
                            Constant.showDialog(CustomerProfile.this, "Invalid Input", "Minimum mobile length is: " + Integer.toString(min), "Ok");
                            return;

                        }
                    }
                    if (max > 0) {
                        if (mobileInput.getText().toString().trim().length() > max) {
                            Constant.showDialog(CustomerProfile.this, "Invalid Input", "Maximum mobile length is: " + Integer.toString(max), "Ok");
                            return;

                        }
                    }
                }
                if (occupationInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter Occupation", "Ok");
                    return;
                }
                if (sourceOfIncomeInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter source of fund", "Ok");
                    return;
                }
                String postalCode = postalCodeInput.getText().toString();
                if (postalCode.isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter Postal code", "Ok");
                    return;
                }
                if (addressInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter address", "Ok");
                    return;
                }
                if (selectedIdentity == null) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Select identity type", "Ok");
                    return;
                }

                if (identityNumberInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter identity number", "Ok");
                    return;
                }
                if (expiryDateInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Select identity expiry date", "Ok");
                    return;
                } else {
                    try {
                        // An expiry earlier than minExpiryDate is rejected; text that fails to
                        // parse only prints a stack trace, and validation goes on.
                        if (simpleDateFormat.parse(expiryDateInput.getText().toString()).compareTo(minExpiryDate.getTime()) < 0) {
                            Constant.showDialog(CustomerProfile.this, "Invalid Data", "Invalid identity expiry date", "Ok");
                            return;

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (issuePlaceInput.getText().toString().isEmpty()) {
                    Constant.showDialog(CustomerProfile.this, "Invalid Data", "Enter identity issue place", "Ok");
                    return;
                }

                // The in-memory customer is updated before the request is built, so the JSON below
                // reads these new values.
                Constant.customer.setMobile(mobileInput.getText().toString());
                Constant.customer.setOccupation(occupationInput.getText().toString());
                Constant.customer.setSourceOfIncome(sourceOfIncomeInput.getText().toString());
                Constant.customer.setPostalCode(postalCodeInput.getText().toString());
                Constant.customer.setAddress(addressInput.getText().toString());
                Constant.customer.setNationalNumber(nationalNumberInput.getText().toString());
                Constant.customer.setBirthPlace(birthPlaceInput.getText().toString());
                Constant.customer.setIdentityId(selectedIdentity.getId());
                Constant.customer.setIdentityNumber(identityNumberInput.getText().toString());
                Constant.customer.setIdentityExpiry(expiryDateInput.getText().toString());
                Constant.customer.setIdentityIssue(issuePlaceInput.getText().toString());

                UpdateCustomerProfile updateCustomerProfile = new UpdateCustomerProfile();

                // A JSONException from put is swallowed; the object is still sent with whatever
                // keys were added before it.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", Constant.customer.getId());
                    jsonObject.put("mobile", Constant.customer.getMobile());
                    jsonObject.put("address", Constant.customer.getAddress());
                    jsonObject.put("postalCode", Constant.customer.getPostalCode());
                    jsonObject.put("occupation", Constant.customer.getOccupation());
                    jsonObject.put("sourceOfIncome", Constant.customer.getSourceOfIncome());
                    jsonObject.put("nationalNumber", Constant.customer.getNationalNumber());
                    jsonObject.put("birthPlace", Constant.customer.getBirthPlace());
                    jsonObject.put("identityNumber", Constant.customer.getIdentityNumber());
                    jsonObject.put("identityIssuePlace", Constant.customer.getIdentityIssue());
                    jsonObject.put("postalCode", Constant.customer.getPostalCode());
                } catch (JSONException e) {
                }
                updateCustomerProfile.start(jsonObject, CustomerProfile.this);
            }
        });
        Global.getCharactersFilter();

        // Identity type and expiry both use an included layout whose inner menuAutocomplete view
        // is the input; TYPE_NULL keeps the soft keyboard away.
        View identityView = findViewById(R.id.spnIdentityType);
        identityTypeInput = (AutoCompleteTextView) identityView.findViewById(R.id.menuAutocomplete);
        Global.prepareText(identityView, "");
        identityTypeInput.setInputType(InputType.TYPE_NULL);


        View expiryDatePickerView = findViewById(R.id.txtExpiryDate);
        expiryDateInput = (AutoCompleteTextView) expiryDatePickerView.findViewById(R.id.menuAutocomplete);
        Global.prepareText(expiryDatePickerView, "");
        expiryDateInput.setInputType(InputType.TYPE_NULL);
        expiryDateInput.setText(Constant.customer.getIdentityExpiry());


        // Month is zero-based, as Calendar expects; the text is formatted with Locale.US in
        // dd/MM/yyyy so the save check can parse it back.
        final DatePickerDialog.OnDateSetListener expiryDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                expiryDateInput.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
            }
        };

        expiryDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The picker opens on focus gain at the calendar's current date and cannot go
                // before minExpiryDate.
                if (hasFocus) {
                    DatePickerDialog dialog1 = new DatePickerDialog(CustomerProfile.this, R.style.CustomDatePickerDialogTheme, expiryDate, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog1.getDatePicker().setMinDate(minExpiryDate.getTimeInMillis());
                    dialog1.show();

                }
            }
        });
        // Identity type, number and expiry are read-only on this screen; issue place is locked
        // only when it already has a value.
        identityTypeInput.setEnabled(false);
        identityNumberInput.setEnabled(false);
        expiryDateInput.setEnabled(false);

        String issuePlace = issuePlaceInput.getText().toString().trim();
        if (!issuePlace.equals("")) {
            issuePlaceInput.setEnabled(false);
        }

        footer.setActivePage(0);
        footer.setFooterCurrentActivity(5);
    }

    /**
     * Stores the given Calendar as the minimum expiry date used by the picker and the save check.
     */
    @Override
    public void setDateCalender(Calendar date) {
        this.minExpiryDate = date;
    }

    /**
     * Rebuilds the identity list, preselects the entry whose id equals identityId, and sorts it by
     * name. It then copies the stored country id from preferences into the customer and collects
     * the identities enabled for citizens or for foreigners. Citizen flags apply when nationality
     * equals the residence country; foreign flags apply otherwise.
     */
    public void setIdentities(ArrayList<Identity> sourceIdentities) {
        identities = new ArrayList<>();
        ArrayList<Adapterable> identityArray = new ArrayList<>();
        for (Identity identity : sourceIdentities) {
            if (identity.getId() == identityId) {
                identityTypeInput.setText(identity.getName());
                selectedIdentity = identity;
            }

            identities.add(identity);
        }
        // Raw Comparator with a case-sensitive name comparison, so "Passport" sorts before
        // "passport", and a null name throws.
        Collections.sort(identities, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Identity p1 = (Identity) o1;
                Identity p2 = (Identity) o2;
                return p1.getName().compareTo(p2.getName());
            }
        });
        GlobalSharedPreference gsp = new GlobalSharedPreference(
                this);
        // Country id comes from the preference written when a country is picked in
        // CustomDialogClass; it overwrites the customer's current value.
        int countryId = gsp.getKeyInt(Constant.PERF_COUNTRY_ID);
        Constant.customer.setCountryId(countryId);
        for (Identity identity : identities) {
            if (Constant.customer.getNationality() == Constant.customer.getCountryId()) {
                if (identity.getCitizen() == Constant.STATUS_ACTIVE) {
                    identityArray.add(identity);
                }
            } else {
                if (identity.getForeign() == Constant.STATUS_ACTIVE) {
                    identityArray.add(identity);
                }

            }


        }
    }

    /**
     * Copies and sorts the occupations by name, wraps them as Adapterable for SelectDropDown and
     * restores the customer's current occupation text. Either focus or a click then opens a new
     * dropdown over the sorted list that writes into occupationInput.
     */
    public void setOccupations(ArrayList<SelectItem> occupations) {
        occupationItems = new ArrayList<>();
        final ArrayList<Adapterable> occupationArray = new ArrayList<>();
        for (SelectItem selectItem : occupations) {
            occupationItems.add(selectItem);
        }
        Collections.sort(occupationItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                SelectItem p1 = (SelectItem) o1;
                SelectItem p2 = (SelectItem) o2;
                return p1.getName().compareTo(p2.getName());
            }
        });
        for (SelectItem selectItem : occupationItems) {
            occupationArray.add(selectItem);
        }
        // The saved occupation is written only when the list is non-empty and a customer exists;
        // each pass sets the same text.
        if (Constant.customer != null) {
            for (Adapterable selectItem : occupationArray) {
                occupationInput.setText(Global.getEmptyString(Constant.customer.getOccupation()));

            }
        }

        occupationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new SelectDropDown(CustomerProfile.this, occupationArray, occupationInput).show();
                }
            }
        });

        occupationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDropDown(CustomerProfile.this, occupationArray, occupationInput).show();
            }
        });
    }

    /**
     * Same flow as setOccupations for sources of income: copy, sort by name, restore the saved
     * value, and open a dropdown on focus or click.
     */
    public void setSourceOfIncome(ArrayList<SelectItem> sourceOfIncome) {
        sourceOfIncomeItems = new ArrayList<>();
        final ArrayList<Adapterable> SOFIncomeArray = new ArrayList<>();
        for (SelectItem selectItem : sourceOfIncome) {
            sourceOfIncomeItems.add(selectItem);
        }
        Collections.sort(sourceOfIncomeItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                SelectItem p1 = (SelectItem) o1;
                SelectItem p2 = (SelectItem) o2;
                return p1.getName().compareTo(p2.getName());
            }
        });
        for (SelectItem selectItem : sourceOfIncomeItems) {
            SOFIncomeArray.add(selectItem);
        }
        // Restores the saved source of income only when at least one item came back and a customer
        // is set.
        if (Constant.customer != null) {
            for (Adapterable selectItem : SOFIncomeArray) {
                sourceOfIncomeInput.setText(Global.getEmptyString(Constant.customer.getSourceOfIncome()));

            }
        }
        sourceOfIncomeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new SelectDropDown(CustomerProfile.this, SOFIncomeArray, sourceOfIncomeInput).show();
                }
            }
        });
        sourceOfIncomeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDropDown(CustomerProfile.this, SOFIncomeArray, sourceOfIncomeInput).show();
            }
        });
    }
}
