/*
 * Shows a list of Adapterable items as spinner rows holding each item's name. Each getView call
 * inflates a new row instead of reusing the offered view. The list sits in a non-final field so a
 * subclass can swap in a filtered list.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.Util.Adapterable;
import com.selnenix.loyalty.R;

import java.util.List;

public class SelectDefaultAdapter extends BaseAdapter {

    public List<Adapterable> strings;
    public final LayoutInflater inflater;

    public SelectDefaultAdapter(Context context, List<Adapterable> aList) {
        inflater = LayoutInflater.from(context);
        strings = aList;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int arg0) {
        return strings.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0, so items cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View v;
        // Inflated with no parent, so the layout params of the XML root are not applied.
        v = inflater.inflate(R.layout.normal_spinner_items, null);
        ImageView icon = (ImageView) v.findViewById(R.id.imageView);
        TextView text = (TextView) v.findViewById(R.id.textView);
        text.setText(strings.get(arg0).getName());
        return v;
    }

}
