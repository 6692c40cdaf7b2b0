/*
 * A dropdown dialog over Location items. initiSourceCountries builds a SpinnerLocationAdapter from
 * the given list. manageOnClick reads the row at the clicked position from that adapter, puts its
 * name in selectItemTitle and, when onChangeListener is set, passes it the Location and its
 * position.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.adapter.SpinnerLocationAdapter;
import com.selnenix.dialogs.basedialogs.GenericLocationDialog;
import com.selnenix.entity.Location;

import java.util.List;

public class LocationDropDown extends GenericLocationDialog {
    public final List<Location> locations;

    @Override
    public void initiSourceCountries() {
        sourceAdapter = new SpinnerLocationAdapter(getContext(), locations);
    }

    @Override
    public void manageOnClick(int position) {
        Location selectedCountry = (Location) sourceAdapter.getItem(position);
        selectItemTitle.setText(selectedCountry.getName());
        if (onChangeListener != null)
            onChangeListener.onChange(selectedCountry, position);
    }

    public LocationDropDown(@NonNull Context context, List<Location> objects, TextView applyTo) {
        super(context, applyTo);
        locations = objects;
    }
}
