/*
 * Runnable that finishes the session with the status already held in sessionResult and the ID scan
 * status captured at construction.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$15 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public JalvoLiaIDScanStatus status;

    public JalvoLiaSessionActivityImpl$15(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, JalvoLiaIDScanStatus jalvoLiaIDScanStatus) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.status = jalvoLiaIDScanStatus;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.activity;
        // sessionResult is read when run executes, so a replacement made after this runnable was
        // built is the one reported.
        jalvoLiaSessionActivityImpl.finishSession(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), this.status);
    }
}
