/*
 * Sends an error message and its stack trace to logcat under the tag JalvoLiaSDK.
 */
package com.jalvolia.sdk;

import android.util.Log;

final class Logger {

    private Logger() {
    }

    static void logError(Throwable error) {
        Log.e("JalvoLiaSDK", error.getMessage(), error);
    }
}
