/*
 * Adds prefix filtering to SelectDefaultAdapter. The full list stays in items while the inherited
 * strings field holds what is shown. Each filter run scans items, and publishing replaces strings
 * and refreshes the view.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.selnenix.Util.Adapterable;

import java.util.ArrayList;
import java.util.List;

public class SelectSearchableAdapter extends SelectDefaultAdapter implements Filterable {

    /**
     * Starts as the same list object as strings and stays the source for every query, so narrowing
     * a search never loses items.
     */
    public final List<Adapterable> items;

    public SelectSearchableAdapter(Context context, List<Adapterable> aList) {
        super(context, aList);
        items = aList;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence cs, FilterResults results) {
                // Only the displayed list is replaced; items is left as it was.
                strings = (List<Adapterable>)results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Adapterable> arrayList = new ArrayList<>();
                // A case-insensitive prefix match on the name, e.g. "ca" keeps "Canada" and drops
                // "Mexico"; an empty query keeps every item.
                String searchStr = cs.toString().toLowerCase();
                for(Adapterable item: items) {
                    String englishName = item.getName().toLowerCase();
                    if (englishName.startsWith(searchStr.toString())) {
                        arrayList.add(item);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
        };
        return filter;
    }
}
