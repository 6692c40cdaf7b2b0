/*
 * Lets the user pick a destination country and then a city to list cash pickup locations, each of
 * which opens a detail dialog. onCreate requests the destination countries for the send country
 * saved in preferences. setCountries then turns on the country picker. Choosing a country clears
 * the city and the list and requests that country's cities, and setCities stores them sorted.
 * Choosing a city requests its locations, which arrive through setLocations and replace the list's
 * adapter.
 */
package com.selnenix.loyalty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.LocationBase;
import com.selnenix.Util.OnCityFill;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.adapter.LocationsAdapter;
import com.selnenix.controller.GetCityLocations;
import com.selnenix.controller.GetCountryCities;
import com.selnenix.controller.GetDestinationCountries;
import com.selnenix.dialogs.CityDropDown;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.entity.City;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationActivity extends AppCompatActivity implements LocationBase, OnCityFill {

    public ArrayList<Country> countries;
    public ArrayList<Location> locations;
    /**
     * Starts empty, so the city picker has nothing to offer until setCities runs for a chosen
     * country.
     */
    public ArrayList<City> cities = new ArrayList();
    public LocationsAdapter locationAdapter;
    public ListView locationList;
    public AutoCompleteTextView countryInput;
    public AutoCompleteTextView cityInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View txtCountry = findViewById(R.id.txtCountry);
        this.countryInput = (AutoCompleteTextView) txtCountry.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtCountry, "Country");
        // TYPE_NULL stops keyboard input, so both fields get values only from their dropdowns.
        this.countryInput.setInputType(InputType.TYPE_NULL);
        View txtCity = findViewById(R.id.txtCity);
        this.cityInput = (AutoCompleteTextView) txtCity.findViewById(R.id.menuAutocomplete);
        Global.prepareText(txtCity, "City");
        this.cityInput.setInputType(InputType.TYPE_NULL);
        // The picker opens on focus as well as on click. The first tap focuses the field, and
        // later taps on an already focused field reach the click listener.
        this.cityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CityDropDown dd = new CityDropDown(LocationActivity.this, LocationActivity.this.cities, LocationActivity.this.cityInput);
                    dd.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object sender, int position) {
                            // The activity is passed both as context and as the receiver of the
                            // result. The locations come back through setLocations.
                            new GetCityLocations().start(LocationActivity.this, ((City) sender).getId(), Constant.SERVICE_TYPE_CASH_PICKUP_CODE, Constant.NULL_VALUE, LocationActivity.this);
                        }
                    });
                    dd.show();
                }
            }
        });
        this.cityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityDropDown dd = new CityDropDown(LocationActivity.this, LocationActivity.this.cities, LocationActivity.this.cityInput);
                dd.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object sender, int position) {
                        new GetCityLocations().start(LocationActivity.this, ((City) sender).getId(), Constant.SERVICE_TYPE_CASH_PICKUP_CODE, Constant.NULL_VALUE, LocationActivity.this);
                    }
                });
                dd.show();
            }
        });
        // The send country id comes from preferences under PERF_COUNTRY_ID. Destination countries
        // are requested for that id.
        int sendFromCountryId = new GlobalSharedPreference(this).getKeyInt(Constant.PERF_COUNTRY_ID);
        Country sendFromCountry = Global.allCountries.get(sendFromCountryId);
        new GetDestinationCountries().start(this, sendFromCountryId, Constant.ACTIVITY_LOCATION);
        this.locationList = (ListView) findViewById(R.id.list);
        this.locations = new ArrayList();
    }

    /**
     * Maps each destination id to its full Country from Global.allCountries. The country picker is
     * wired only here, so it does nothing until this list has arrived.
     */
    public void setCountries(ArrayList<DestinationCountry> destinationCountries) {
        this.countries = new ArrayList();
        for (DestinationCountry country : destinationCountries) {
            this.countries.add(Global.allCountries.get(Integer.valueOf(country.getId())));
        }
        this.countryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SendCountryDropDown dd = new SendCountryDropDown(LocationActivity.this, LocationActivity.this.countries, LocationActivity.this.countryInput);
                    dd.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object sender, int position) {
                            // Choosing a country first clears the city text and empties the
                            // location list, so nothing from the old country stays on screen while
                            // its cities load.
                            LocationActivity.this.cityInput.setText("");
                            LocationActivity.this.setLocations(new ArrayList());
                            new GetCountryCities().start(LocationActivity.this, ((Country) sender).getId(), Constant.ACTIVITY_LOCATION, "");
                        }
                    });
                    dd.show();
                }
            }
        });
        this.countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCountryDropDown dd = new SendCountryDropDown(LocationActivity.this, LocationActivity.this.countries, LocationActivity.this.countryInput);
                dd.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object sender, int position) {
                        LocationActivity.this.cityInput.setText("");
                        LocationActivity.this.setLocations(new ArrayList());
                        new GetCountryCities().start(LocationActivity.this, ((Country) sender).getId(), Constant.ACTIVITY_LOCATION, "");
                    }
                });
                dd.show();
            }
        });
    }

    @Override
    public void setCities(ArrayList<City> cities) {
        // Copies into a new list instead of keeping the caller's list, so sorting never reorders
        // the caller's data.
        this.cities = new ArrayList();
        for (City city : cities) {
            this.cities.add(city);
        }
        Collections.sort(this.cities, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                // String.compareTo orders names by character code, so capitals come before lower
                // case. For example, "Bonn" sorts before "amsterdam".
                return ((Adapterable) a).getName().compareTo(((Adapterable) b).getName());
            }
        });
    }

    @Override
    public void setLocations(List<Location> locations) {
        this.locations = new ArrayList();
        for (Location location : locations) {
            this.locations.add(location);
        }
        Collections.sort(this.locations, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return ((Location) a).getName().compareTo(((Location) b).getName());
            }
        });
        // The adapter is built from the same sorted list that the click handler reads, so a tapped
        // position always matches its location.
        this.locationAdapter = new LocationsAdapter(this.locations, getApplicationContext());
        this.locationList.setAdapter(this.locationAdapter);
        this.locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dialog dialog = new LocationDialog(LocationActivity.this, LocationActivity.this.locations.get(position));
                Rect displayRectangle = new Rect();
                LocationActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                LayoutInflater inflater = (LayoutInflater) LocationActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.location_dialog, null);
                // The dialog content gets at least 90% of the visible frame in each direction, the
                // same sizing as the inbox dialog.
                layout.setMinimumWidth((int) (((float) displayRectangle.width()) * 0.9f));
                layout.setMinimumHeight((int) (0.9f * ((float) displayRectangle.height())));
                dialog.setContentView(layout);
                dialog.show();
            }
        });
    }
}
