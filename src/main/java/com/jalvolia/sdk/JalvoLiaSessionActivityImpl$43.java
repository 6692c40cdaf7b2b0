/*
 * Re-enables the given view and the activity's retry button together. If the given view is the
 * retry button itself, that button is simply enabled twice.
 */
package com.jalvolia.sdk;

import android.view.View;

public final class JalvoLiaSessionActivityImpl$43 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public View view;

    public JalvoLiaSessionActivityImpl$43(JalvoLiaSessionActivityImpl it, View buttonView) {
        activity = it;
        view = buttonView;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
        activity.retryButton.setEnabled(true);
    }
}
