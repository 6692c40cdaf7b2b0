/*
 * Converts dp to whole pixels with the system density; 10 dp at 2.5 gives 25.
 */
package com.jalvolia.sdk;

import android.content.res.Resources;

final class DimenUtils {

    private DimenUtils() {
    }

    static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
