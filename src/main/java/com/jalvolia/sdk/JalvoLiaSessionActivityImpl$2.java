/*
 * Animator listener that decides, when one pulse animation ends, whether another starts. A stopped
 * or interrupted pulse clears both flags and starts nothing; at close zoom distance a pulse that
 * began at 0.8 switches once to a 0.5-to-0.8 pulse; otherwise, while pulsing is enabled, the same
 * start and end values repeat over 1000 ms.
 */
package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class JalvoLiaSessionActivityImpl$2 extends AnimatorListenerAdapter {
    public JalvoLiaSessionActivityImpl activity;
    public float startValue;
    public float endValue;

    public JalvoLiaSessionActivityImpl$2(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, float f, float f2) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.startValue = f;
        this.endValue = f2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl;
        // Clearing both flags here means one stop or interrupt ends only the current chain and
        // does not carry over.
        if (this.activity.pulseStopped || this.activity.pulseInterrupted) {
            jalvoLiaSessionActivityImpl = this.activity;
            jalvoLiaSessionActivityImpl.pulseStopped = false;
            jalvoLiaSessionActivityImpl.pulseInterrupted = false;
        } else if (this.activity.pulseAnimationEnabled && SessionState.getZoomDistance() == ZoomDistance.ZOOM_CLOSE && !this.activity.closePulseStarted && this.startValue == 0.8f) {
            this.activity.closePulseStarted = true;
            this.activity.animatePulse(0.5f, 0.8f, 1000);
        } else {
            jalvoLiaSessionActivityImpl = this.activity;
            if (jalvoLiaSessionActivityImpl.pulseAnimationEnabled) {
                jalvoLiaSessionActivityImpl.animatePulse(this.startValue, this.endValue, 1000);
            }
        }
    }
}
