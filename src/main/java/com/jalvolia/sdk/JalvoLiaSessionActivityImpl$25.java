/*
 * Runnable that only forwards to the activity's runScheduledAction, so that method can be handed
 * to anything that takes a Runnable.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$25 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$25(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        this.activity.runScheduledAction();
    }
}
