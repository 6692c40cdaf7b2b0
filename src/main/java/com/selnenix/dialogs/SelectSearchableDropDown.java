/*
 * A pick-one dialog whose list can be narrowed by typing. onSelectCreate creates a
 * SelectSearchableAdapter over items, binds it to listView and calls setSearchBarListeners.
 * onSearchTextChanged passes the typed text to the adapter's filter. A row tap writes the name
 * into selectItemTitle, notifies onChangeListener and closes the dialog.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.Util.Adapterable;
import com.selnenix.adapter.SelectSearchableAdapter;
import com.selnenix.dialogs.basedialogs.BaseSelectDialog;

import java.util.List;

public class SelectSearchableDropDown extends BaseSelectDialog {
    public final List<Adapterable> items;
    /**
     * Null until onSelectCreate runs, so onSearchTextChanged must not be called before it.
     */
    public SelectSearchableAdapter adapter;

    @Override
    public void onSearchTextChanged(CharSequence s) {
        // Android's Filter works off the main thread and publishes its results later, so the list
        // updates after this call returns.
        adapter.getFilter().filter(s);
    }

    @Override
    public void onSelectCreate() {
        adapter = new SelectSearchableAdapter(getContext(), items);
        listView.setAdapter(adapter);
        setSearchBarListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the rows shown after filtering, so the item is read from
                // the adapter, not from items. For example, once filtered, position 0 is the first
                // match.
                Adapterable selectedItem = (Adapterable) adapter.getItem(position);
                String selectedTitle = ((Adapterable) adapter.getItem(position)).getName();
                selectItemTitle.setText(selectedTitle);

                if (onChangeListener != null)
                    onChangeListener.onChange(selectedItem, position);
                dismiss();
            }
        });
    }


    public SelectSearchableDropDown(@NonNull Context context, List<Adapterable> objects, TextView applyTo) {
        super(context, applyTo);
        items = objects;
    }

}
