/*
 * Supplies a ViewPager with three fixed pages, each inflated once in the constructor and reused
 * rather than rebuilt when paging. A shared touch listener records the x position of each press.
 * The shared click listener then passes that x and half the page's width to the listener given to
 * setOnClick, so the receiver can compare the tap against the page's midpoint. Backgrounds are set
 * per page through setViewDrawable.
 */
package com.selnenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selnenix.Util.OnPageAdapterClickListener;
import com.selnenix.loyalty.R;

public class ImagesPagerAdapter extends PagerAdapter {
    private OnPageAdapterClickListener clickListener;
    private final View[] pageViews = new View[3];
    /**
     * X coordinate of the latest press on any page; all three pages write it and the click
     * listener reads it.
     */
    private float touchX;
    public ImagesPagerAdapter(Context context) {
        pageViews[0] = LayoutInflater.from(context).inflate(R.layout.frame_layout, null);
        pageViews[1] = LayoutInflater.from(context).inflate(R.layout.frame_layout, null);
        pageViews[2] = LayoutInflater.from(context).inflate(R.layout.frame_layout, null);
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still runs its normal
                // click handling and the click listener fires.
                return false;
            }
        };

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Example: on a 1080-pixel-wide page, a press at x=300 is reported as (300,
                    // 540), left of the midpoint.
                    clickListener.onClick(touchX, v.getWidth() / 2);
                }
            }
        };

        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i].setOnTouchListener(onTouchListener);
            pageViews[i].setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getCount() {
        // Must match the size of pageViews, since instantiateItem indexes that array by position.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Adds the pre-built view instead of inflating a new one; destroyItem removes it again, so
        // it has no parent when it is next added.
        container.addView(pageViews[position]);
        return pageViews[position];
    }

    public void setOnClick(OnPageAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewDrawable(int position, Drawable drawable) {
        // position must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        pageViews[position].setBackground(drawable);
    }
}
