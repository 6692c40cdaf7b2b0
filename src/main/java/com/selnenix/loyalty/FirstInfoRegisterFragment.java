/*
 * Collects and checks the first step of customer registration: names, mobile, postal code,
 * national number, address, birth place, nationality, birth date, occupation and source of income.
 * onViewCreated binds each input through Global helpers. It takes the mobile hint, the dial prefix
 * and the middle-name rule from the country stored under PERF_COUNTRY_ID, and it starts
 * ManageSystemDate, GetOccupation and GetSourceOfIncome. setDateCalender supplies the system date
 * that caps the birth-date picker, while setOccupations and setSourceOfIncome install the sorted
 * lists behind the two drop-downs. The continue button runs an ordered validation chain that stops
 * at the first failing field, and on success fills the shared Constant.customer and calls
 * goToNextStep on the hosting RegisterActivity.
 */
package com.selnenix.loyalty;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DateFiller;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.controller.GetOccupation;
import com.selnenix.controller.GetSourceOfIncome;
import com.selnenix.controller.ManageSystemDate;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.entity.Country;
import com.selnenix.entity.Customer;
import com.selnenix.entity.SelectItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.TextHelper;

public class FirstInfoRegisterFragment extends Fragment implements DateFiller {

    /**
     * Each input is the editText found inside an included wrapper layout; their contents are only
     * read back when the continue button is pressed.
     */
    public TextInputEditText firstNameInput, middleNameInput, lastNameInput, mobileInput, addressInput, postalCodeInput, nationalNumberInput, birthPlaceInput;
    public AutoCompleteTextView nationalityView, birthDateView, occupationView, sourceOfIncomeView;
    /**
     * System date handed in through setDateCalender; the birth-date picker reads it for its
     * maximum date, so it must be set before that field first gains focus.
     */
    public Calendar dateCalendar;
    /**
     * Replaced wholesale by setSourceOfIncome and setOccupations rather than appended to.
     */
    public ArrayList<SelectItem> sourcesOfIncome;
    public ArrayList<SelectItem> occupations;
    /**
     * Set only by choosing an item in the nationality dialog; the field has TYPE_NULL so typing
     * cannot fill it, and validation refuses to continue while this is null.
     */
    public Country selectedNationality;
    /**
     * Holds the last picked birth date so reopening the picker starts from it; before any pick it
     * is the device's current time.
     */
    public final Calendar pickerCalendar = Calendar.getInstance();
    public final static int zero = 0;
    public TextInputLayout mobileLayout;
    public GlobalSharedPreference preferences;

    /**
     * Both lists start empty so they are non-null before the lookups deliver data to the setters.
     */
    public FirstInfoRegisterFragment() {
        occupations = new ArrayList<>();
        sourcesOfIncome = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_info_register_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the DateFiller, so the looked-up date arrives through
        // setDateCalender.
        new ManageSystemDate().start(getContext(),this );
        // The characters filter is created twice; nationalNumberFilter is also reused below for
        // the address and birth-place fields.
        InputFilter nameFilter = Global.getNamesFilter(), numberFilter = Global.getNumberFilter(),
                postalCodeFilter = Global.getCharactersFilter(), nationalNumberFilter = Global.getCharactersFilter();
        preferences = new GlobalSharedPreference(getContext());
        LinearLayout lnrFirstInfo = view.findViewById(R.id.lnrFirstInformation);
        View txtFirstName = view.findViewById(R.id.txtFirstName);
        firstNameInput = (TextInputEditText) txtFirstName.findViewById(R.id.editText);
        // Each prepareText call gets the wrapper, its edit text, input type, label, filter and
        // maximum length: 50 for names, 20 for phone and national number, 10 for postal code, 100
        // for address.
        Global.prepareText(txtFirstName, firstNameInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "First Name", nameFilter, 50);
        View txtMiddleName = view.findViewById(R.id.txtMidName);
        middleNameInput = (TextInputEditText) txtMiddleName.findViewById(R.id.editText);
        Global.prepareText(txtMiddleName, middleNameInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Middle Name", nameFilter, 50);
        View txtLastName = view.findViewById(R.id.txtLastName);
        lastNameInput = (TextInputEditText) txtLastName.findViewById(R.id.editText);
        Global.prepareText(txtLastName, lastNameInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Last Name", nameFilter,50);
        View txtMobile = view.findViewById(R.id.txtMobile);
        mobileInput = (TextInputEditText) txtMobile.findViewById(R.id.editText);
        Global.prepareText(txtMobile, mobileInput, InputType.TYPE_CLASS_NUMBER, "Phone Number", numberFilter,20);
        mobileLayout = txtMobile.findViewById(R.id.titleText);
        // The hint reads Mobile followed by an example built from the stored country's dial prefix
        // and maximum mobile length.
        mobileLayout.setHint(TextHelper.newBuilder("Mobile ").append(Global.getCountryMobileExample( Global.allCountries.get(preferences.getKeyInt(Constant.PERF_COUNTRY_ID)).getDcc(),Global.allCountries.get(preferences.getKeyInt(Constant.PERF_COUNTRY_ID)).getMaxMob() )).toString());
        View txtPostalCode = view.findViewById(R.id.txtPostal);
        postalCodeInput = (TextInputEditText) txtPostalCode.findViewById(R.id.editText);
        Global.prepareText(txtPostalCode, postalCodeInput, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "Postal code", postalCodeFilter,10);
        View txtNationalNumber = view.findViewById(R.id.txtNationalNumber);
        nationalNumberInput = (TextInputEditText) txtNationalNumber.findViewById(R.id.editText);
        Global.prepareText(txtNationalNumber, nationalNumberInput, InputType.TYPE_CLASS_TEXT, "National Number", nationalNumberFilter,20);
        View txtAddress = view.findViewById(R.id.txtAddress);
        addressInput = (TextInputEditText) txtAddress.findViewById(R.id.editText);
        Global.prepareText(txtAddress, addressInput, InputType.TYPE_CLASS_TEXT, "Address", nationalNumberFilter, 100);
        View birthPlace = view.findViewById(R.id.txtBirthPlace);
        birthPlaceInput = (TextInputEditText) birthPlace.findViewById(R.id.editText);
        Global.prepareText(birthPlace, birthPlaceInput, InputType.TYPE_CLASS_TEXT, "Birth Place", nationalNumberFilter, 50);
        // Both lookups start with the register activity code; until their lists reach
        // setOccupations and setSourceOfIncome, those two fields have no focus listener and open
        // no picker.
        new GetOccupation().start(getContext(), Constant.ACTIVITY_REGISTER);
        new GetSourceOfIncome().start(getContext(), Constant.ACTIVITY_REGISTER);

        View txtNationality = view.findViewById(R.id.txtNationality);
        nationalityView = (AutoCompleteTextView) txtNationality.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtNationality, "Nationality");
        // TYPE_NULL keeps the keyboard closed so the field is only filled by the dialog that opens
        // on focus; the same applies to the three drop-downs below.
        nationalityView.setInputType(InputType.TYPE_NULL);

        View txtBirthDate = view.findViewById(R.id.txtBirthDate);
        birthDateView = (AutoCompleteTextView) txtBirthDate.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtBirthDate, "Birth Date");
        birthDateView.setInputType(InputType.TYPE_NULL);

        View txtOccupation = view.findViewById(R.id.txtOccupation);
        occupationView = (AutoCompleteTextView) txtOccupation.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtOccupation, "Occupation");
        occupationView.setInputType(InputType.TYPE_NULL);

        View txtSourceOfIncome = view.findViewById(R.id.txtSourceOfIncome);
        sourceOfIncomeView = (AutoCompleteTextView) txtSourceOfIncome.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtSourceOfIncome, "Source of Income");
        sourceOfIncomeView.setInputType(InputType.TYPE_NULL);
        int countryId = preferences.getKeyInt(Constant.PERF_COUNTRY_ID);

        // Prefilling the dial prefix means the starts-with check in the click handler passes
        // unless the user edits or deletes it.
        mobileInput.setText(Global.allCountries.get(countryId).getDcc());
        nationalityView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // A fresh dialog is built on each focus gain; its listener stores the chosen
                    // Country, whose id is what gets saved as nationality.
                    SendCountryDropDown dialog = new SendCountryDropDown(getContext(), Global.allCountriesList, nationalityView);
                    dialog.setOnItemChangeListener(new OnItemChangeListener(){
                        @Override
                        public void onChange(Object object, int id) {
                            selectedNationality = (Country) object;
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Tag 1 marks the middle name as required and keeps it visible; tag 2 hides it and lets it
        // stay empty. The click handler compares the tag with equals(1), so it must stay an
        // Integer.
        if (Global.allCountries.get(countryId).getMidNameReq() == Constant.STATUS_ACTIVE) {
            Global.setHeaderInputText(txtMiddleName, "Middle Name");
            middleNameInput.setTag(1);
        }else{
            Global.setHeaderInputText(txtMiddleName, "Middle Name (optional)");
            txtMiddleName.setVisibility(View.GONE);
            middleNameInput.setTag(2);
        }
        Button btnContinueCustomer = view.findViewById(R.id.btnContinueCustomer);
        btnContinueCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks form one else-if chain: only the first failing field shows a dialog,
                // in the order names, mobile, postal code, nationality, birth date, birth place,
                // occupation, source of income, address.
                boolean valid = true;
                final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                preferences = new GlobalSharedPreference(getContext());
                if (firstNameInput.getText().toString().trim().isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter first name", "Ok");
                    valid = false;
                } else if (middleNameInput.getText().toString().trim().isEmpty() && middleNameInput.getTag().equals(1)) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter middle name", "Ok");
                    valid = false;
                } else if (lastNameInput.getText().toString().trim().isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter last name", "Ok");
                    valid = false;
                } else if (mobileInput.getText().toString().trim().isEmpty() ) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter mobile", "Ok");
                    valid = false;
                } else{
                    // The prefix rule applies only when the country has a non-empty dial prefix,
                    // and it is checked against the trimmed mobile.
                    String dcc = Global.allCountries.get(preferences.getKeyInt(Constant.PERF_COUNTRY_ID)).getDcc();
                    if( !Global.getEmptyString(dcc).isEmpty() && !mobileInput.getText().toString().trim().startsWith(dcc)){
                        Constant.showDialog(getContext(), "Invalid Input", "Mobile must starts with: " + dcc, "Ok");
                        valid = false;
                    }else{
                        int minLength = Global.allCountries.get(preferences.getKeyInt(Constant.PERF_COUNTRY_ID)).getMinMob();
                        int maxLength = Global.allCountries.get(preferences.getKeyInt(Constant.PERF_COUNTRY_ID)).getMaxMob();
                        // With min and max both 10, a 9-digit entry gets the exact-length message
                        // and an 11-digit entry falls through to the maximum message. With min 8
                        // and max 12, a 7-digit entry gets the minimum message. A bound of zero
                        // switches that side off.
                        if(minLength > 0 && minLength == maxLength && mobileInput.getText().toString().trim().length() < minLength){
                            Constant.showDialog(getContext(), "Invalid Input", TextHelper.newBuilder("Mobile length must be : ").append(Integer.toString(minLength)).toString(), "Ok");
                            valid = false;
                        }else if(minLength > 0 && mobileInput.getText().toString().trim().length() < minLength){
                            Constant.showDialog(getContext(), "Invalid Input", TextHelper.newBuilder("Minimum mobile length is: ").append(Integer.toString(minLength)).toString(), "Ok");
                            valid = false;
                        }else if(maxLength > 0 && mobileInput.getText().toString().trim().length() > maxLength){
                            Constant.showDialog(getContext(), "Invalid Input", TextHelper.newBuilder("Maximum mobile length is: ").append(Integer.toString(maxLength)).toString(), "Ok");
                            valid = false;
                        }else{
                            // Postal code is optional; isValidPostalCode runs only when something
                            // was entered.
                            String postalCode = postalCodeInput.getText().toString().trim();
                            if(!postalCode.isEmpty() && !Global.isValidPostalCode(postalCode)){
                                Constant.showDialog(getContext(), "Invalid Data", "Invalid postal code", "Ok");
                                valid = false;
                            }else if( selectedNationality == null){
                                Constant.showDialog(getContext(), "Invalid Data", "Select nationality", "Ok");
                                valid = false;
                            }else if (birthDateView.getText().toString().isEmpty()) {
                                Constant.showDialog(getContext(), "Invalid Data", "Select birth date", "Ok");
                                valid = false;
                            }else if (birthPlaceInput.getText().toString().isEmpty()) {
                                Constant.showDialog(getContext(), "Invalid Data", "Select birth place", "Ok");
                                valid = false;
                            }else if (occupationView.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(getContext(), "Invalid Data", "Enter occupation", "Ok");
                                valid = false;
                            }else if (sourceOfIncomeView.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(getContext(), "Invalid Data", "Enter source of fund", "Ok");
                                valid = false;
                            }else if (addressInput.getText().toString().trim().isEmpty()) {
                                Constant.showDialog(getContext(), "Invalid Data", "Enter address", "Ok");
                                valid = false;
                            }
                        }
                    }
                }

                // An existing Constant.customer is reused, so fields not written here keep their
                // earlier values while these are overwritten with the untrimmed input.
                if (valid) {
                    if(Constant.customer == null)Constant.customer = new Customer();
                    GlobalSharedPreference preferences = new GlobalSharedPreference(getContext());
                    Constant.customer.setCountryId(preferences.getKeyInt(Constant.PERF_COUNTRY_ID));
                    Constant.customer.setFirst(firstNameInput.getText().toString());
                    Constant.customer.setMid(middleNameInput.getText().toString());
                    Constant.customer.setLast(lastNameInput.getText().toString());
                    Constant.customer.setMobile(mobileInput.getText().toString());
                    Constant.customer.setAddress(addressInput.getText().toString());
                    Constant.customer.setNationalNumber(nationalNumberInput.getText().toString());
                    Constant.customer.setBirthPlace(birthPlaceInput.getText().toString());
                    Constant.customer.setPostalCode(postalCodeInput.getText().toString());
                    // Gender is saved as 1 for every customer registered through this step.
                    Constant.customer.setGender(1);
                    if(selectedNationality != null){
                        Constant.customer.setNationality(selectedNationality.getId());
                    }
                    Constant.customer.setBirthDate(birthDateView.getText().toString());
                    Constant.customer.setOccupation(occupationView.getText().toString());
                    Constant.customer.setSourceOfIncome(sourceOfIncomeView.getText().toString());
                    // The cast requires this fragment to be hosted by RegisterActivity; the shared
                    // customer must be filled before goToNextStep is called.
                    RegisterActivity registerActivity = (RegisterActivity) getActivity();
                    registerActivity.goToNextStep();


                }
            }
        });

        // Calendar months are zero-based and are stored as the picker delivers them; Locale.US
        // keeps the dd/MM/yyyy text in ASCII digits whatever the device locale.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                pickerCalendar.set(Calendar.YEAR, year);
                pickerCalendar.set(Calendar.MONTH, month);
                pickerCalendar.set(Calendar.DAY_OF_MONTH, day);
                birthDateView.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(pickerCalendar.getTime()));
            }
        };
        birthDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The dialog opens on pickerCalendar, so it shows today on first use and the
                    // last picked date afterwards.
                    DatePickerDialog dp = new DatePickerDialog(getContext(), R.style.CustomDatePickerDialogTheme,
                            date,
                            pickerCalendar.get(Calendar.YEAR),
                            pickerCalendar.get(Calendar.MONTH),
                            pickerCalendar.get(Calendar.DAY_OF_MONTH));
                    // With a legal age of 18, the newest selectable day is the system date with
                    // its year reduced by 18. With no legal age, the maximum is the system date
                    // itself, so future birth dates cannot be picked.
                    int legal = Global.allCountries.get(countryId).getLegal();
                    if(legal > 0){
                        // latest allowed birth date is the legal age before the system date
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateCalendar.getTime());
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - legal);
                        dp.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                    }else{
                        dp.getDatePicker().setMaxDate(dateCalendar.getTimeInMillis());
                    }
                    dp.show();
                    final View activityRoot = getActivity().getCurrentFocus();
                }
            }
        });
    }

    @Override
    public void setDateCalender(Calendar dateCalender){
        this.dateCalendar = dateCalender;
    }

    /**
     * Copies the incoming list and sorts it by name with String.compareTo, which is
     * case-sensitive, so "Zebra" sorts before "apple". It then exposes the items as Adapterable
     * for SelectDropDown.
     */
    public void setOccupations(ArrayList<SelectItem> occupationsList){
        occupations = new ArrayList<>();
        List<Adapterable> occupationItems = new ArrayList<>();
        for(SelectItem item : occupationsList){
            occupations.add(item);
        }

        Collections.sort(occupations, new Comparator<SelectItem>() {
            @Override
            public int compare(SelectItem item1, SelectItem item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });

        for(SelectItem item: occupations){
            occupationItems.add(item);
        }

        // When a customer exists, its saved occupation is written back into the field. The write
        // happens once per item, so nothing is restored for an empty list; a null value passes
        // through getEmptyString.
        if(Constant.customer != null) {
            for(Adapterable item: occupationItems){
                occupationView.setText(Global.getEmptyString(Constant.customer.getOccupation()));
            }
        }
        // Each call replaces the focus listener, so the picker shows the list delivered most
        // recently.
        occupationView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    SelectDropDown selectDropDown = new SelectDropDown(getContext(), occupationItems,occupationView);
                    selectDropDown.show();
                }
            }
        });
    }

    /**
     * Mirrors setOccupations: copy, case-sensitive sort by name, then wrap as Adapterable items
     * for the drop-down.
     */
    public void setSourceOfIncome(ArrayList<SelectItem> sourcesOfIncomeList){
        sourcesOfIncome = new ArrayList<>();
        List<Adapterable> sourceOfIncomes = new ArrayList<>();
        for(SelectItem item : sourcesOfIncomeList){
            sourcesOfIncome.add(item);
        }

        Collections.sort(sourcesOfIncome, new Comparator<SelectItem>() {
            @Override
            public int compare(SelectItem item1, SelectItem item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });

        for(SelectItem item: sourcesOfIncome){
            sourceOfIncomes.add(item);
        }

        // Restores the saved source of income the same way, and only when the list has at least
        // one item.
        if(Constant.customer != null){
            for (Adapterable item : sourceOfIncomes) {
                sourceOfIncomeView.setText(Global.getEmptyString(Constant.customer.getSourceOfIncome()));
            }
        }
        // Each call replaces the previous listener, so the latest delivered list is the one
        // offered.
        sourceOfIncomeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    SelectDropDown selectDropDown = new SelectDropDown(getContext(), sourceOfIncomes,sourceOfIncomeView);
                    selectDropDown.show();
                }
            }
        });
    }
}
