/*
 * Shows countries with a flag icon and name in a spinner, filtered by name prefix. Both
 * constructors map each input id through Global.allCountries and fill two lists: countries, the
 * full source, and displayedCountries, which each filter result replaces. The flag is the drawable
 * named by the lowercased short name. Null entries from the lookup are kept in both lists, skipped
 * by the filter and drawn as blank rows.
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

import com.selnenix.Util.Global;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerCountryAdapter extends BaseAdapter implements Filterable {

    public List<Country> displayedCountries;
    public final List<Country> countries;
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * The int parameter lets this constructor sit beside the other one, whose List parameter has
     * the same erased type.
     */
    public SpinnerCountryAdapter(Context context, List<DestinationCountry> aList, int kk) {
        this.context = context;

        displayedCountries = new ArrayList<>();
        countries = new ArrayList<>();
        Country auxCountry;

        for(int i=0; i< aList.size(); i++){
            // Whatever Global.allCountries returns for the id is stored, null included; getView
            // and the filter both handle null entries.
            auxCountry = Global.allCountries.get( aList.get(i).getId() );
            displayedCountries.add(auxCountry);
            countries .add(auxCountry);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the ids of the given countries are used; the stored objects come from
     * Global.allCountries.
     */
    public SpinnerCountryAdapter(Context context, List<Country> aList) {
        this.context = context;

        displayedCountries = new ArrayList<>();
        countries = new ArrayList<>();
        Country auxCountry;

        for(int i=0; i< aList.size(); i++){
            auxCountry = Global.allCountries.get( aList.get(i).getId() );
            displayedCountries.add(auxCountry);
            countries .add(auxCountry);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return displayedCountries.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence cs, FilterResults results) {
                displayedCountries = (List<Country>)results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Country> arrayList = new ArrayList<>();
                // A lowercased prefix match on the name; an empty query keeps every non-null
                // country.
                String searchStr = cs.toString().toLowerCase();
                for(Country country: countries) {
                    // Skipping nulls means they drop out of any filtered list.
                    if (country == null) {
                        continue;
                    }
                    String englishName = country.getName().toLowerCase();
                    if (englishName.startsWith(searchStr.toString())) {
                        // The match is added as looked up again in Global.allCountries by its id.
                        arrayList.add(Global.allCountries.get(country.getId()));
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
        return displayedCountries.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View v;
        v = inflater.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) v.findViewById(R.id.imageView);
        TextView text = (TextView) v.findViewById(R.id.textView);

        if(displayedCountries.get(arg0)!=null) {
            // The flag drawable is resolved by name, e.g. short name "MX" becomes "mx";
            // Locale.ROOT keeps the lowercasing independent of the device language.
            icon.setImageResource(context.getResources().getIdentifier(displayedCountries.get(arg0).getShortName().toLowerCase(Locale.ROOT), "drawable", context.getPackageName()));
            text.setText(displayedCountries.get(arg0).getName());
        } else {
            // Resource id 0 clears the icon, so a null entry shows no flag.
            icon.setImageResource(0);
            text.setText("");
        }

        return v;
    }

}
