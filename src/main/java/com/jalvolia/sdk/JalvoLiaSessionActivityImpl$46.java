/*
 * Leaves the retry state by calling setRetryState(false); $37 installs it as the retry button's
 * action.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$46 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$46(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.setRetryState(false);
    }
}
