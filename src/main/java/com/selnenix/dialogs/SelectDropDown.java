/*
 * A pick-one dialog over Adapterable items with no search. onSelectCreate binds the items to
 * listView through a SelectDefaultAdapter and hides the search box, since nothing here filters the
 * list. On a row tap, the item's name goes into selectItemTitle, onChangeListener is told and the
 * dialog closes.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.Util.Adapterable;
import com.selnenix.adapter.SelectDefaultAdapter;
import com.selnenix.dialogs.basedialogs.BaseSelectDialog;

import java.util.List;

public class SelectDropDown extends BaseSelectDialog {
    public final List<Adapterable> items;
    public static final int DEFAULT_POSITION = 0;
    @Override
    public void onSelectCreate() {
        SelectDefaultAdapter adapter = new SelectDefaultAdapter(getContext(), items);
        listView.setAdapter(adapter);
        searchText.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter built from items, so the item is read from it.
                Adapterable selectedItem = (Adapterable)adapter.getItem(position);
                String selectedTitle = selectedItem.getName();
                selectItemTitle.setText(selectedTitle);

                // The listener gets the item and its position. Without a listener, the title still
                // changes and the dialog still closes.
                if (onChangeListener != null)
                    onChangeListener.onChange(selectedItem, position);
                dismiss();
            }
        });
    }


    public SelectDropDown(@NonNull Context context, List<Adapterable> objects, TextView applyTo) {
        super(context, applyTo);
        items = objects;
    }

}
