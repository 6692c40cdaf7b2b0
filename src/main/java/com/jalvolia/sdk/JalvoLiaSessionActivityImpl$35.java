/*
 * Stops the activity's progress animation and detaches its update listeners, so no further updates
 * reach the views. It does nothing when no animator is set.
 */
package com.jalvolia.sdk;

import android.animation.ValueAnimator;

public final class JalvoLiaSessionActivityImpl$35 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$35(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        ValueAnimator progressAnimator = activity.progressAnimator;
        if (progressAnimator != null) {
            progressAnimator.cancel();
            activity.progressAnimator.removeAllUpdateListeners();
        }
    }
}
