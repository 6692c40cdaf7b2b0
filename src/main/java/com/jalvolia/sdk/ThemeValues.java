package com.jalvolia.sdk;

/**
 * Size settings of the results ring.
 */
final class ThemeValues {

    private ThemeValues() {
    }

    /** The ring's size relative to its base size. */
    static float getScaleSetting() {
        return 1.0f;
    }

    /** The ring's base size in px. */
    static int getBaseSize() {
        return DimenUtils.dpToPx(72);
    }
}
