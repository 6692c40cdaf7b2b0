/*
 * A dropdown dialog over City items. initiSourceCountries builds sourceAdapter from the given
 * cities. manageOnClick reads the row at the picked position from that adapter, shows its name in
 * selectItemTitle and, when onChangeListener is set, passes it the City and its position.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.adapter.SpinnerCityAdapter;
import com.selnenix.dialogs.basedialogs.GenericCityDialog;
import com.selnenix.entity.City;

import java.util.List;

public class CityDropDown extends GenericCityDialog {
    public final List<City> countries;

    @Override
    public void initiSourceCountries() {
        sourceAdapter = new SpinnerCityAdapter(getContext(), countries);
    }

    @Override
    public void manageOnClick(int position) {
        // The position indexes sourceAdapter, so that adapter must have been built before any
        // click.
        City selectedCountry = (City) sourceAdapter.getItem(position);
        selectItemTitle.setText(selectedCountry.getName());
        if (onChangeListener != null)
            onChangeListener.onChange(selectedCountry, position);
    }

    public CityDropDown(@NonNull Context context, List<City> objects, TextView applyTo) {
        super(context, applyTo);
        countries = objects;
    }
}
