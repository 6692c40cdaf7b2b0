/*
 * A LinearLayout used as a menu card: after inflation, initCard fills its title text and icon from
 * the child views card_title and card_image, and DashBoard calls it once for each menu entry.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selnenix.loyalty.R;

public class CardContainer extends LinearLayout {
    public CardContainer(Context context) {
        super(context);
    }

    /**
     * Looks the children up on every call, so it must run after the layout's children exist;
     * imageId is a drawable resource id.
     */
    public void initCard(String title, int imageId) {
        ((TextView) findViewById(R.id.card_title)).setText(title);
        ((ImageView) findViewById(R.id.card_image)).setImageResource(imageId);
    }

    public CardContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
