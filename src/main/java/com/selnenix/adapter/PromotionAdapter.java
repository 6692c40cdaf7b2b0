package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnenix.entity.Promotion;
import com.selnenix.loyalty.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.TextHelper;

/**
 * Shares promotion_item with CampaignAdapter but uses the promo code background. firstLine shows
 * the discount and secondLine the code.
 */
public class PromotionAdapter extends ArrayAdapter<Promotion> {

    public PromotionAdapter(ArrayList<Promotion> data,Context context) {
        super(context, R.layout.promotion_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Promotion promotion = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        PromotionViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView==null) {
            viewHolder=new PromotionViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.promotion_item, parent, false);
            viewHolder.codeView = convertView.findViewById(R.id.secondLine);
            viewHolder.discountView = convertView.findViewById(R.id.firstLine);
            // The background is set once, when the row is inflated. Recycled rows keep it.
            convertView.findViewById(R.id.back_container).setBackground(getContext().getDrawable(R.drawable.aviable_promo_codes));
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(PromotionViewHolder)convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.codeView.setText(promotion.getPromotionCode());
        // The discount is not truncated here. It is scaled in decimal, so 0.15 shows as "15.0 %"
        // and 0.07 as "7.0 %".
        viewHolder.discountView.setText(TextHelper.newStringBuilder("").append(BigDecimal.valueOf(promotion.getDiscount()).movePointRight(2).doubleValue()).append(" %").toString());
        // Return the completed view to render on screen
        return convertView;
    }

    private static class PromotionViewHolder {
        TextView codeView;
        TextView discountView;
    }
}
