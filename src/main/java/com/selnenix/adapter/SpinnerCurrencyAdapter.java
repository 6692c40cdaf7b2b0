/*
 * Backs a currency spinner. The constructor replaces each given currency with the entry that
 * Global.allCurrencies holds for its currency id, and getView inflates a dark row that shows that
 * entry's code and a drawable looked up by name. getItem returns null and getItemId returns 0, so
 * callers must work from the selected position.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.Util.Global;
import com.selnenix.entity.Currency;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerCurrencyAdapter extends BaseAdapter{

    public Context context;
    public ArrayList<Currency> list;
    public LayoutInflater inflter;

    public SpinnerCurrencyAdapter(Context applicationContext, List<Currency> list) {
        this.context = applicationContext;
        this.list = new ArrayList<Currency>();
        for (int i=0; i<list.size();i++) {
            // The adapter keeps the global entry fetched by id, not the passed object, so any
            // fields that differ in the passed list are not shown.
            this.list.add(Global.allCurrencies.get(list.get(i).getCurrencyId()));
        }
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner_items_dark, null);
        TextView names = view.findViewById(R.id.textView);
        ImageView icon = view.findViewById(R.id.c_image);
        Currency location = list.get(i);
        // The drawable name is the lower-cased code, for example "USD" becomes "usd". "TRY" is
        // remapped to "tryk" because try is a Java keyword and cannot name an Android resource.
        String droweble = location.getCode().toLowerCase(Locale.ROOT);

        names.setText(location.getCode());
        if (location.getCode().equalsIgnoreCase("TRY")) {
            droweble = "tryk";
        }
        // getIdentifier returns 0 when no drawable has this name.
        int id = context.getResources().getIdentifier(droweble, "drawable", context.getPackageName());
        icon.setImageResource(id);
        return view;
    }
}
