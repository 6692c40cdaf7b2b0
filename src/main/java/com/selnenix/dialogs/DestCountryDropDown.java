/*
 * A dropdown dialog for destination countries. initiSourceCountries builds a SpinnerCountryAdapter
 * over the destinations. manageOnClick shows the picked row's name in selectItemTitle and then,
 * when a listener is set, reports the matching DestinationCountry rather than the adapter's
 * Country item.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.adapter.SpinnerCountryAdapter;
import com.selnenix.dialogs.basedialogs.GenericCountryDialog;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;

import java.util.List;

public class DestCountryDropDown extends GenericCountryDialog {
    public final List<DestinationCountry> destinations;

    @Override
    public void initiSourceCountries() {
        sourceAdapter = new SpinnerCountryAdapter(getContext(), destinations,1);
    }

    @Override
    public void manageOnClick(int position) {
        Country selectedCountry = (Country) sourceAdapter.getItem(position);
        selectItemTitle.setText(selectedCountry.getName());
        if (onChangeListener != null){
            // The match is by id: for example, if the picked id is 7, the first destination with
            // id 7 is sent with the position. If no id matches, no change is reported.
            for(DestinationCountry country: destinations)
                if (country.getId() == selectedCountry.getId()) {
                    onChangeListener.onChange(country, position);
                    break;
                }
        }
    }

    public DestCountryDropDown(@NonNull Context context, List<DestinationCountry> objects, TextView applyTo) {
        super(context, applyTo);
        destinations = objects;
    }
}
