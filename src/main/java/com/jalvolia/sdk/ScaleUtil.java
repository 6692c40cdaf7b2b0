package com.jalvolia.sdk;

final class ScaleUtil {

    private ScaleUtil() {
    }

    /** A size setting, scaled down with the screen. */
    static float getScale(float setting) {
        return setting * ScreenUtils.getScaleFactor();
    }
}
