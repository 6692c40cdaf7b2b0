/*
 * Fades an outline colour over 300 ms, starting from the activity's animatedColor or, while that
 * is null, from the customization's oval stroke colour. run builds a drawable with 4 dp corners
 * and hands it, with a 2 dp stroke width, to the $60$1 listener, which receives every animated
 * value. run itself only starts the animator.
 */
package com.jalvolia.sdk;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

/**
 * Animates the outline of the three ID-scan progress pills from their current colour to color.
 */
public final class JalvoLiaSessionActivityImpl$60 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public int color;

    public JalvoLiaSessionActivityImpl$60(JalvoLiaSessionActivityImpl activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DimenUtils.dpToPx(4));
        int from = this.activity.animatedColor != null ? this.activity.animatedColor.intValue() : JalvoLiaSDK.currentCustomization.ovalCustomization.strokeColor;
        ValueAnimator animator = ValueAnimator.ofArgb(from, this.color);
        animator.setDuration(300L);
        animator.addUpdateListener(new JalvoLiaSessionActivityImpl$60$1(this, drawable, DimenUtils.dpToPx(2)));
        animator.start();
    }
}
