/*
 * Lists locations by name and supports prefix filtering through the Filterable contract. locations
 * holds the rows currently shown, and allLocations is the full set that every filter pass
 * searches. Both start as the very list passed to the constructor. Each filter run builds a new
 * list of matches on a background thread. publishResults then swaps that list in as locations and
 * notifies the view, so later getCount, getItem and getView calls read the filtered list.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selnenix.entity.Location;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter  extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<Location> locations;
    /**
     * Assigned the same list object as locations, not a copy, so the two are identical until the
     * first filter result replaces locations.
     */
    private final List<Location> allLocations;

    public LocationsAdapter(ArrayList<Location> data,Context context) {
        locations = data;
        allLocations = locations;
        this.context = context;
    }

    /**
     * Before any filtering both fields point to one list, so this empties the list the caller
     * passed in. After a filter they are separate lists and each is cleared.
     */
    public void clear(){
        locations.clear();
        allLocations.clear();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Nullable
    @Override
    public Location getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,FilterResults results) {

                // Only the shown list is replaced; allLocations is left intact, so a later,
                // shorter constraint can widen the results again.
                locations = (ArrayList<Location>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList <Location> filteredArrList = new ArrayList<Location>();

                // Matching is case-insensitive and by prefix: with constraint "lo", "London"
                // matches but "Harlow" does not.
                String filterString =constraint.toString().toLowerCase();
                for (Location location : allLocations) {

                    String filterableString = location.getName();

                    if (filterableString.toLowerCase().startsWith(filterString.toString())) {
                        filteredArrList.add(location);
                    }
                }

                // publishResults reads values back and casts it to ArrayList<Location>.
                results.count = filteredArrList.size();
                results.values = filteredArrList;
                return results;

            }


        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Location location = getItem(position);

        LocationsAdapter.LocationViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            viewHolder = new LocationsAdapter.LocationViewHolder();
            // Uses the context saved in the constructor, since BaseAdapter keeps none of its own.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.location_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtLocationName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LocationsAdapter.LocationViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.nameView.setText(location.getName());
        // Records the row's position on the name view's tag; it indexes the current, possibly
        // filtered, locations list.
        viewHolder.nameView.setTag(position);
        // Return the completed view to render on screen

        return convertView;

    }

    private static class LocationViewHolder {


        TextView nameView;


    }
}
