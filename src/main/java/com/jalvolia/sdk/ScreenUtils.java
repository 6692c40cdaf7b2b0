package com.jalvolia.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the session screen, derived from the display: layouts are drawn for a 360 dp wide
 * phone and shrink on narrower screens; on tablets (600 dp and wider) the content takes 70% of
 * the width.
 */
final class ScreenUtils {

    private ScreenUtils() {
    }

    static float getScaleFactor() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(1.0f, metrics.widthPixels / metrics.density / 360.0f);
    }

    static float getWidthRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= 600.0f ? 0.7f : 1.0f;
    }

    static int getMargin() {
        return Math.round(DimenUtils.dpToPx(20) * getScaleFactor());
    }

    /** The frame border width in dp, as customized. */
    static int getBorderWidth() {
        return JalvoLiaSDK.currentCustomization.frameCustomization.borderWidth;
    }
}
