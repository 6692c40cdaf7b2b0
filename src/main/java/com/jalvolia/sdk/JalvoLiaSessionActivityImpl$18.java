/*
 * Runnable that finishes the session as cancelled by the user through the ready screen's clickable
 * subtext, passing a null ID scan status.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$18 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$18(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.activity;
        jalvoLiaSessionActivityImpl.finishSession(JalvoLiaSessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT, null);
    }
}
