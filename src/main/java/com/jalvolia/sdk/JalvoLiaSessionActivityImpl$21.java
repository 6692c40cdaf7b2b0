/*
 * Runnable that shows a success result on the progress fragment with the customized success
 * message, passing JalvoLiaSessionActivityImpl$21$2 as the follow-up; without a progress fragment
 * it does nothing.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$21 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;
    public final JalvoLiaIDScanNextStep step;

    public JalvoLiaSessionActivityImpl$21(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, JalvoLiaIDScanNextStep jalvoLiaIDScanNextStep) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.step = jalvoLiaIDScanNextStep;
    }

    @Override
    public final void run() {
        if (this.activity.progressFragment != null) {
            this.activity.progressFragment.showResult(true, JalvoLiaCustomization.overrideResultScreenSuccessMessage, new JalvoLiaSessionActivityImpl$21$2(this));
        }
    }
}
