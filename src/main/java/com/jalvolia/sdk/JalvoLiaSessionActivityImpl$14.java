/*
 * Runnable that acts only in non-production mode: without a network connection it finishes the
 * session with NON_PRODUCTION_MODE_NETWORK_REQUIRED, otherwise it sets the license state to
 * IN_GRACE_PERIOD. In production mode it has no effect.
 */
package com.jalvolia.sdk;

import android.content.Context;

public final class JalvoLiaSessionActivityImpl$14 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$14(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        if (ModeUtil.isNonProductionMode(this.activity)) {
            Context applicationContext = this.activity.getApplicationContext();
            String licenseKey = LicenseManager.licenseKey;
            // Non-production sessions need the network to continue
            if (!ModeUtil.isNetworkAvailable(applicationContext)) {
                this.activity.finishSession(JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED, null);
            } else {
                // licenseState is a static field, so this value is shared by everything in the
                // process that reads it.
                LicenseManager.licenseState = LicenseManager.LicenseState.IN_GRACE_PERIOD;
            }
        }
    }
}
