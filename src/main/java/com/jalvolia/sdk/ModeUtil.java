package com.jalvolia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The SDK runs in non-production mode while no production key has passed the licence check.
 */
final class ModeUtil {

    /** Lighting mode 0 is the normal (no low-light) mode. */
    static final int LIGHTING_MODE_NORMAL = 0;

    private ModeUtil() {
    }

    static int getMode() {
        return LIGHTING_MODE_NORMAL;
    }

    static boolean isNonProductionMode(Context context) {
        return JalvoLiaSDK.status != JalvoLiaSDKStatus.INITIALIZED;
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
