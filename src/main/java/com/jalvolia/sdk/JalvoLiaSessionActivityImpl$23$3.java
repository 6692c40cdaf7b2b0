/*
 * Runnable handed to showResult after a failed result. A locked-out user ends the session with
 * LOCKED_OUT; otherwise the failure is recorded, a new retry fragment is added, a custom cancel
 * button may be animated, and the progress fragment is removed one second later.
 */
package com.jalvolia.sdk;

import android.app.FragmentTransaction;
import android.os.Handler;

public final class JalvoLiaSessionActivityImpl$23$3 implements Runnable {
    public final JalvoLiaSessionActivityImpl$23 parent;

    public JalvoLiaSessionActivityImpl$23$3(JalvoLiaSessionActivityImpl$23 jalvoLiaSessionActivityImpl$23) {
        this.parent = jalvoLiaSessionActivityImpl$23;
    }

    @Override
    public final void run() {
        if (!this.parent.activity.isFinishing()) {
            // The lockout check runs before this attempt is recorded, so the attempt that reaches
            // the limit still gets a retry screen.
            if (LockoutUtil.isLockedOut(this.parent.activity)) {
                this.parent.activity.finishSession(JalvoLiaSessionStatus.LOCKED_OUT, null);
                return;
            }
            LockoutUtil.recordFailedAttempt(this.parent.activity);
            this.parent.activity.retryFragment = FragmentFactory.createRetryFragment();
            FragmentTransaction beginTransaction = this.parent.activity.getFragmentManager().beginTransaction();
            JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.parent.activity;
            beginTransaction.add(jalvoLiaSessionActivityImpl.fragmentContainerId, jalvoLiaSessionActivityImpl.retryFragment, "RetryZoom").commit();
            if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
                this.parent.activity.animateCustomButton(300, 0);
            }
            // Removing the progress fragment 1000 ms later gives the retry fragment time to be in
            // place beneath it first.
            new Handler().postDelayed(new JalvoLiaSessionActivityImpl$23$3$5(this, this.parent.activity.progressFragment), 1000L);
        }
    }
}
