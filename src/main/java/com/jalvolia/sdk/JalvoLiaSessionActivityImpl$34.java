/*
 * Ends the session with the session result's current status and an ID scan status of TIMED_OUT.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$34 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$34(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.finishSession(activity.sessionResult.getStatus(), JalvoLiaIDScanStatus.TIMED_OUT);
    }
}
