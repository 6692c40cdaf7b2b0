/*
 * Backs a searchable location spinner. The constructor copies the input into two lists:
 * allLocations is the fixed source, and filteredLocations is what getCount, getItem and getView
 * read. The filter from getFilter picks the locations whose names contain the typed text, ignoring
 * case, and publishResults swaps that result in and notifies the spinner. Rows hide their icon and
 * show only the name.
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

import com.selnenix.entity.Location;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerLocationAdapter extends BaseAdapter implements Filterable {

	public final LayoutInflater inflter;
	public List<Location> filteredLocations = new ArrayList<>();
	public final List<Location> allLocations = new ArrayList<>();


	public SpinnerLocationAdapter(Context applicationContext, List<Location> mbankedLocations) {
		super();
		 // Both lists start with the same elements, so every location is visible before any
		 // filtering. Later filtering replaces only filteredLocations.
		 for (int i=0; i<mbankedLocations.size();i++) {
			 this.filteredLocations.add(mbankedLocations.get(i));
			 this.allLocations.add(mbankedLocations.get(i));
		 }
		inflter = (LayoutInflater.from(applicationContext));
	}

	@Override
	public int getCount() {
		return filteredLocations.size();
	}

	@Override
	public Filter getFilter() {

		return new Filter() {
			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				final List<Location> list = allLocations;

				final List<Location> nlist = new ArrayList<>();

				// Matching is a lower-cased substring test, so "lon" matches "London". An empty
				// pattern is contained in every name, so clearing the text brings the full list
				// back.
				String filterPattern = constraint.toString().toLowerCase();

				for (Location location : list) {
					if (location.getName().toLowerCase().contains(filterPattern.toString())) {
						nlist.add(location);
					}
				}
				results.count = nlist.size();
				results.values = nlist;

				return results;
			}

			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {
				// android.widget.Filter calls performFiltering on a worker thread and this method
				// on the UI thread, so the list is replaced only here, on the thread that reads
				// it.
				filteredLocations = (List<Location>) results.values;
				notifyDataSetChanged();
			}
		};
	}


	@Override
	public Object getItem(int i) {
		return filteredLocations.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = inflter.inflate(R.layout.custom_spinner_items, null);
		ImageView icon = view.findViewById(R.id.imageView);
		TextView names = view.findViewById(R.id.textView);
		icon.setVisibility(View.GONE);
		// A null entry is drawn as an empty row instead of reading a name from it.
		if (filteredLocations.get(position)!=null){
			names.setText(filteredLocations.get(position).getName());
		}else  {
			names.setText("");
		}
		return view;
	}
}
