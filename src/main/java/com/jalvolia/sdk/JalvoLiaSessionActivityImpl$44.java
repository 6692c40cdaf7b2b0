/*
 * Fades the back instructions out linearly over 500 ms. When the fade ends, it runs $44$4 to reset
 * the ring view, show the results fragment and start the results task.
 */
package com.jalvolia.sdk;

import android.view.animation.LinearInterpolator;

public final class JalvoLiaSessionActivityImpl$44 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$44(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.backInstructionView.animate().alpha(0.0f).setDuration(500).setStartDelay(0).setInterpolator(new LinearInterpolator()).withEndAction(new JalvoLiaSessionActivityImpl$44$4(this));
    }
}
