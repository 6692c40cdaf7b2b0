/*
 * Runnable that advances the progress fragment's bar toward a target fraction between 0 and 1,
 * never moving it backward. It restarts the fragment's ten-minute timeout whenever the target is
 * accepted.
 */
package com.jalvolia.sdk;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.widget.ProgressBar;

public final class JalvoLiaSessionActivityImpl$24 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public float targetProgress;

    public JalvoLiaSessionActivityImpl$24(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, float f) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.targetProgress = f;
    }

    @Override
    public final void run() {
        if (this.activity.progressFragment != null) {
            ProgressFragment progressFragment = this.activity.progressFragment;
            float targetProgress = this.targetProgress;
            ProgressBar progressBar = progressFragment.progressBar;
            if (progressBar != null) {
                float currentProgress = (float) progressBar.getProgress() / progressFragment.progressBar.getMax();
                // Targets above 1.0, or not ahead of the current fraction, are ignored entirely,
                // timeout reset included.
                if (targetProgress <= 1.0 && currentProgress < targetProgress) {
                    // The bar is scaled to 10000 and kept 1000 steps behind the target
                    float newProgress = targetProgress * 10000.0f - 1000.0f;
                    // Example: a target of 0.5 gives 4000 and is applied only if the bar is below
                    // 4000; a target of 0.1 gives 0 and never moves the bar, though the timeout is
                    // still reset.
                    if (newProgress > progressFragment.progressBar.getProgress()) {
                        ObjectAnimator progressAnimator = progressFragment.progressAnimator;
                        if (progressAnimator != null) {
                            // Any running progress animator is ended and dropped before the new
                            // value is set.
                            progressAnimator.end();
                            progressFragment.progressAnimator = null;
                        }
                        // The animated setProgress overload exists only from API 24; older
                        // versions jump straight to the value.
                        if (Build.VERSION.SDK_INT >= 24) {
                            progressFragment.progressBar.setProgress(Math.round(newProgress), true);
                        } else {
                            progressFragment.progressBar.setProgress(Math.round(newProgress));
                        }
                    }
                    // Removing and then reposting moves the timeout to 600000 ms (ten minutes)
                    // after this update.
                    ProgressFragment.handler.removeCallbacks(progressFragment.timeoutRunnable);
                    ProgressFragment.handler.postDelayed(progressFragment.timeoutRunnable, 600000L);
                }
            }
        }
    }
}
