package com.jalvolia.sdk;

import android.app.Fragment;

/**
 * The retry screen ("RetryZoom") shown after a failed attempt: the ready screen with retry texts.
 * isTransitioning is set while the screen changes to the capture, when taps give no hints.
 */
public class FragmentFactory extends PreEnrollFragment {
    static volatile boolean isTransitioning;

    static Fragment createRetryFragment() {
        return new FragmentFactory();
    }

    @Override
    boolean isRetryScreen() {
        return true;
    }
}
