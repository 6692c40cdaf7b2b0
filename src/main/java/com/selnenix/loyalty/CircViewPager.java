/*
 * A ViewPager that registers a CircularPageChangeListener, given this pager, from both
 * constructors, so pagers built in code and pagers inflated from XML get the same page-change
 * handling.
 */
package com.selnenix.loyalty;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import unnamed.CircularPageChangeListener;

public class CircViewPager extends ViewPager {
    public CircViewPager(@NonNull Context context) {
        super(context);
        addOnPageChangeListener(new CircularPageChangeListener(this));
    }
    public CircViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new CircularPageChangeListener(this));
    }
}
