/*
 * Provides a country picker with the same flow as the city dialog, backed by a
 * SpinnerCountryAdapter. The subclass fills sourceAdapter in initiSourceCountries, which
 * onSelectCreate calls before attaching it. Typed text filters the adapter. A tap reports the row
 * position to manageOnClick and then dismisses.
 */
package com.selnenix.dialogs.basedialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.adapter.SpinnerCountryAdapter;

public abstract class GenericCountryDialog extends BaseSelectDialog {
    public SpinnerCountryAdapter sourceAdapter;

    public GenericCountryDialog(@NonNull Context context, TextView selectItemTitle) {
        super(context, selectItemTitle);
    }

    public abstract void initiSourceCountries();

    @Override
    public void onSearchTextChanged(CharSequence charSequence) {
        // Throws if initiSourceCountries left sourceAdapter null, since the filter is requested
        // from it directly.
        sourceAdapter.getFilter().filter(charSequence);
    }

    @Override
    public void onSelectCreate() {
        initiSourceCountries();
        listView.setAdapter(sourceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The position indexes the list's adapter contents as they stand at the moment of
                // the tap.
                manageOnClick(position);
                dismiss();
            }
        });
        // Called last, so the text watcher is only registered once the adapter is in place.
        setSearchBarListeners();

    }

    public abstract void manageOnClick(int position);
}
