/*
 * Re-enables the retry, capture and close buttons of the activity reached through the retry step's
 * parent. The retry step posts it 800 ms after restarting capture.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$30$4$2 implements Runnable {
    public JalvoLiaSessionActivityImpl$30$4 parent;

    public JalvoLiaSessionActivityImpl$30$4$2(JalvoLiaSessionActivityImpl$30$4 retryStep) {
        parent = retryStep;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl activity = parent.parent.activity;
        activity.retryButton.setEnabled(true);
        activity.captureButton.setEnabled(true);
        activity.closeButton.setEnabled(true);
    }
}
