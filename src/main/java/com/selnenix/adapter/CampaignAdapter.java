package com.selnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnenix.entity.Campaigns;
import com.selnenix.loyalty.R;

import java.util.ArrayList;

/**
 * Lists campaigns in the promotion_item layout it shares with PromotionAdapter. Only the row
 * background differs.
 */
public class CampaignAdapter extends ArrayAdapter<Campaigns> {

    public CampaignAdapter(ArrayList<Campaigns> data,Context context) {
        super(context, R.layout.promotion_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final Campaigns campaigns = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        CampaignViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView==null) {
            viewHolder=new CampaignViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.promotion_item, parent, false);
            viewHolder.subtitleView = convertView.findViewById(R.id.secondLine);
            viewHolder.titleView = convertView.findViewById(R.id.firstLine);
            // The background is set once, when the row is inflated. Recycled rows keep it, so it
            // must not depend on the item.
            convertView.findViewById(R.id.back_container).setBackground(getContext().getDrawable(R.drawable.reward_background));
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(CampaignViewHolder)convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.subtitleView.setText(campaigns.getPoint()+" Points (" + campaigns.getName()+")");
        // Discount is a fraction and the cast truncates. For example, 0.257 becomes 25.7 and shows
        // as "25 %".
        viewHolder.titleView.setText((int) (campaigns.getDiscount()*100.0) + " %");
        // Return the completed view to render on screen
        return convertView;
    }

    private static class CampaignViewHolder {
        TextView subtitleView;
        TextView titleView;
    }
}
