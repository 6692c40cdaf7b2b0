/*
 * Runnable that shows a failure result with no message on the progress fragment and continues with
 * JalvoLiaSessionActivityImpl$23$3; without a progress fragment nothing happens.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$23 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$23(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        if (this.activity.progressFragment != null) {
            this.activity.progressFragment.showResult(false, null, new JalvoLiaSessionActivityImpl$23$3(this));
        }
    }
}
