/*
 * Runnable that finishes the session, keeping the status held in sessionResult and reporting the
 * ID scan as TIMED_OUT.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$28 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$28(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.activity;
        jalvoLiaSessionActivityImpl.finishSession(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), JalvoLiaIDScanStatus.TIMED_OUT);
    }
}
