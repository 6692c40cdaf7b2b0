/*
 * A dropdown dialog for sending countries. initiSourceCountries wraps the country list in a
 * SpinnerCountryAdapter. manageOnClick takes the Country at the picked adapter position and shows
 * its name in selectItemTitle. When onChangeListener is set, it passes the listener that adapter
 * item and its position.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.adapter.SpinnerCountryAdapter;
import com.selnenix.dialogs.basedialogs.GenericCountryDialog;
import com.selnenix.entity.Country;

import java.util.List;

public class SendCountryDropDown extends GenericCountryDialog {
    public final List<Country> countries;

    @Override
    public void initiSourceCountries() {
        sourceAdapter = new SpinnerCountryAdapter(getContext(), countries);
    }

    @Override
    public void manageOnClick(int position) {
        Country selectedCountry = (Country) sourceAdapter.getItem(position);
        selectItemTitle.setText(selectedCountry.getName());
        if (onChangeListener != null)
            onChangeListener.onChange(selectedCountry, position);
    }

    public SendCountryDropDown(@NonNull Context context, List<Country> objects, TextView applyTo) {
        super(context, applyTo);
        countries = objects;
    }
}
