/*
 * Displays remittance pricing options as list rows, reading name, charges and discountAmount from
 * each RemittancePrice by key. When a discount is present, the discount view shows the original
 * charges and the charge view shows the reduced amount. Otherwise the discount view is hidden and
 * the plain charges are shown. Row views are looked up once per inflation and cached in a holder
 * on the row's tag.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.entity.RemittancePrice;
import com.selnenix.loyalty.R;
import com.selnenix.swipereveallayout.ViewBinderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PaymentMethodAdapter extends ArrayAdapter<RemittancePrice> {

    /**
     * SwipeRevealLayout helper.
     */
    ViewBinderHelper binderHelper = new ViewBinderHelper();

    public PaymentMethodAdapter(ArrayList<RemittancePrice> data,Context context) {
        super(context, R.layout.payment_method_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        RemittancePrice remittancePriceonGoing = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        PaymentMethodViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView==null) {
            viewHolder=new PaymentMethodViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.payment_method_item, parent, false);

            final ImageView bankImageView;

            bankImageView = convertView.findViewById(R.id.imgPayment);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.paymentName);
            viewHolder.discountView = (TextView) convertView.findViewById(R.id.discount);
            viewHolder.chargesView = (TextView) convertView.findViewById(R.id.charges);

            convertView.setTag(viewHolder);
        } else {
            viewHolder=(PaymentMethodViewHolder)convertView.getTag();
        }

        // Populate the data into the template view using the data object
        viewHolder.nameView.setText(remittancePriceonGoing.getString("name"));

            // Example: charges 10.0 and discountAmount 2.5 put "10.0" in the discount view and
            // "7.5" as the charge; a discountAmount of 0 or below takes the else branch.
            if(remittancePriceonGoing.getDouble("discountAmount") > 0)  {
                viewHolder.discountView.setText( Double.toString(remittancePriceonGoing.getDouble("charges")));
                viewHolder.discountView.setVisibility(View.VISIBLE);
                // Subtracting through BigDecimal.valueOf makes charges 0.3 minus discount 0.1
                // print as 0.2, where plain double arithmetic gives 0.19999999999999998.
                // toPlainString avoids exponent notation.
                viewHolder.chargesView.setText(BigDecimal.valueOf(remittancePriceonGoing.getDouble("charges")).subtract(BigDecimal.valueOf(remittancePriceonGoing.getDouble("discountAmount"))).toPlainString());
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so every row has the same
                // layout. Setting visibility in both branches resets recycled rows.
                viewHolder.discountView.setVisibility(View.INVISIBLE);
                viewHolder.chargesView.setText(Double.toString(remittancePriceonGoing.getDouble("charges")));
        }

        // Return the completed view to render on screen
        return convertView;
    }

    private static class PaymentMethodViewHolder {
        TextView nameView;
        TextView discountView;
        TextView chargesView;
    }

}
