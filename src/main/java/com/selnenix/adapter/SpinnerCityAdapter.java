/*
 * Shows cities in a spinner with prefix search. The constructor copies the given list into cities,
 * the full source, and displayedCities, the shown subset. Filtering scans cities and publishing
 * swaps displayedCities, so getCount, getItem and getView all follow the latest filter result.
 * Rows show only the city name, with the icon hidden.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.entity.City;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCityAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced by each published filter result; getItem positions refer to this list, not to
     * cities.
     */
    public List<City> displayedCities = new ArrayList<>();
    public final List<City> cities;
    public final LayoutInflater inflater;

    public SpinnerCityAdapter(Context context, List<City> aList) {
        // Both lists are new ArrayLists, so adding or removing entries in the caller's list later
        // does not show here.
        cities = new ArrayList<>();
        for(int i=0; i<aList.size(); i++){
            displayedCities.add(aList.get(i));
            cities.add(aList.get(i));
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return displayedCities.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence cs, FilterResults results) {
                displayedCities = (List<City>)results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();
                ArrayList<City> arrayList = new ArrayList<>();
                // A lowercased prefix match, e.g. "san" keeps "San Jose" and drops "Mesa"; an
                // empty query keeps all cities.
                String searchStr = cs.toString().toLowerCase();
                for(City city: cities) {
                    String englishName = city.getName().toLowerCase();
                    if (englishName.startsWith(searchStr.toString())) {
                        arrayList.add(city);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int arg0) {
        return displayedCities.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View v;
        // A new row is inflated on every call; the offered view is not reused.
        v = inflater.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) v.findViewById(R.id.imageView);
        icon.setVisibility(View.GONE);

        TextView text = (TextView) v.findViewById(R.id.textView);
        // A null entry shows as an empty row.
        if(displayedCities.get(arg0)!=null)
            text.setText(displayedCities.get(arg0).getName());
        else
            text.setText("");

        return v;
    }

}
