/*
 * Re-enables the skip and continue buttons; the retry button is left as it is.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$40 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$40(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.skipButton.setEnabled(true);
        activity.continueButton.setEnabled(true);
    }
}
