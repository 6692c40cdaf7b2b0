/*
 * Waits 3000 ms on the calling thread's looper, then switches the activity into the retry state
 * with setRetryState(true).
 */
package com.jalvolia.sdk;

import android.os.Handler;

public final class JalvoLiaSessionActivityImpl$36 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    @Override
    public final void run() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.setRetryState(true);
            }
        }, 3000);
    }
}
