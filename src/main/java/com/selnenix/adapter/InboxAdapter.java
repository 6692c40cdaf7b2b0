/*
 * Renders inbox messages as list rows, caching each row's child views in a holder on the row's
 * tag. Subject and body are shortened for display. The subject is bolded when the status equals
 * STATUS_INACTIVE. The icon shows the read image for STATUS_ACTIVE and otherwise goes back to the
 * layout's original drawable.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.entity.Inbox;
import com.selnenix.loyalty.R;

import java.util.ArrayList;

public class InboxAdapter extends ArrayAdapter<Inbox> implements View.OnClickListener{
    public InboxAdapter(ArrayList<Inbox> data,Context context) {
        super(context, R.layout.inbox_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Inbox inboxItem = getItem(position);

        InboxViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView==null) {
            viewHolder=new InboxViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.inbox_item, parent, false);

            viewHolder.subjectView = convertView.findViewById(R.id.txtSubjectLine);
            viewHolder.bodyView = convertView.findViewById(R.id.firstLine);
            viewHolder.dateView = convertView.findViewById(R.id.txtDateLine);
            viewHolder.iconView = convertView.findViewById(R.id.email_icon);
            // Keeps the layout's original icon on the icon's own tag so a recycled row can be
            // restored later.
            viewHolder.iconView.setTag(viewHolder.iconView.getDrawable());

            convertView.setTag(viewHolder);
        } else {
            viewHolder=(InboxViewHolder)convertView.getTag();
        }

        // Populate the data into the template view using the data object
        String subjectLine =  inboxItem.getSubject();
        // Subjects over 20 characters become the first 17 plus three dots, still 20 in total; a
        // 25-character subject shows 17 characters and "...".
        if (subjectLine.length()> 20) {
            subjectLine = subjectLine.substring(0, 17) + "...";
        }
        viewHolder.subjectView.setText(subjectLine );
        // Both branches set a typeface because recycled rows keep the previous item's style.
        if(inboxItem.getStatus() == Constant.STATUS_INACTIVE){
            viewHolder.subjectView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewHolder.subjectView.setTypeface(Typeface.DEFAULT);
        }

        String firstLine =  inboxItem.getBody();
        // Same rule with a 40-character cap: 37 characters plus "...".
        if (firstLine.length()> 40) {
            firstLine = firstLine.substring(0, 37) + "...";
        }
        viewHolder.bodyView.setText(firstLine);

        viewHolder.dateView.setText(inboxItem.getSendDate());
        if(inboxItem.getStatus() == Constant.STATUS_ACTIVE){
            viewHolder.iconView.setImageResource(R.drawable.email_read);
        } else {
            // Undoes a read icon left by a previous item when this row is recycled.
            viewHolder.iconView.setImageDrawable((Drawable) viewHolder.iconView.getTag());
        }

        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        getItem(position);
    }

    private static class InboxViewHolder {
        TextView subjectView;
        TextView bodyView;
        TextView dateView;
        ImageView iconView;
    }
}
