/*
 * Disables skip, continue and retry, hides retry, and shows the loading view. After 100 ms it runs
 * $39$5, which hides the loading view again and fades the overlay out.
 */
package com.jalvolia.sdk;

import android.os.Handler;

public final class JalvoLiaSessionActivityImpl$39 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$39(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.skipButton.setEnabled(false);
        activity.continueButton.setEnabled(false);
        activity.retryButton.setEnabled(false);
        activity.retryButton.setVisibility(4);
        activity.loadingView.setVisibility(0);
        new Handler().postDelayed(new JalvoLiaSessionActivityImpl$39$5(this), 100);
    }
}
