package com.selnenix.loyalty;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Lets the user pick a receiver avatar. Avatar n is the drawable named "av" plus n, as the
 * receiver adapters look it up; the row offers av0, av1, ... up to the first missing name. A tap
 * hands the image and its id to the profile screen, which sends the id on save.
 */
public class AvatarDialog extends Dialog {

    public final ReceiverProfileActivity activity;

    public AvatarDialog(ReceiverProfileActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
        for (int id = 0; ; id++) {
            int resId = getContext().getResources().getIdentifier("av" + id, "drawable", getContext().getPackageName());
            if (resId == 0) {
                break;
            }
            final int avatarId = id;
            final ImageView image = new ImageView(getContext());
            image.setImageResource(resId);
            image.setPadding(size / 8, size / 8, size / 8, size / 8);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable = image.getDrawable();
                    activity.setAvatar(drawable, avatarId);
                    dismiss();
                }
            });
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        setContentView(scroll);
    }
}
