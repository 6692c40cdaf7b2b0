/*
 * Runnable that writes a status message into the progress fragment's status text view; it does
 * nothing when there is no progress fragment or no status text view.
 */
package com.jalvolia.sdk;

import android.widget.ProgressBar;

public final class JalvoLiaSessionActivityImpl$19 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public String message;

    public JalvoLiaSessionActivityImpl$19(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, String str) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.message = str;
    }

    @Override
    public final void run() {
        if (this.activity.progressFragment != null) {
            ProgressFragment progressFragment = this.activity.progressFragment;
            String message = this.message;
            if (progressFragment.statusTextView != null) {
                ProgressBar progressBar = progressFragment.progressBar;
                // Leave the text alone once the progress has reached 90%
                if (progressBar == null || !((float) progressBar.getProgress() / progressFragment.progressBar.getMax() >= 0.9)) {
                    progressFragment.statusTextView.setText(message);
                }
            }
        }
    }
}
