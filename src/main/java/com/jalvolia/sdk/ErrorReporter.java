package com.jalvolia.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Records internal SDK errors by category in the log.
 */
final class ErrorReporter {

    enum Category {
        ZOOM_CAMERA_NULL
    }

    private ErrorReporter() {
    }

    static void report(Context context, Category category, String message) {
        Log.w("JalvoLiaSDK", category + ": " + message + " (" + context.getClass().getSimpleName() + ")");
    }
}
