/*
 * Deferred fragment action that, when performed, replaces the activity's fragment container
 * contents with retryFragment and tags it "RetryZoom" for later lookup.
 */
package com.jalvolia.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;

public final class JalvoLiaSessionActivityImpl$13 extends FragmentAction {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$13(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, Fragment fragment) {
        super(fragment);
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void perform() {
        FragmentTransaction beginTransaction = this.activity.getFragmentManager().beginTransaction();
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.activity;
        // The fragment passed to the constructor only goes to FragmentAction; the one shown here
        // is whatever retryFragment holds when perform runs.
        beginTransaction.replace(jalvoLiaSessionActivityImpl.fragmentContainerId, jalvoLiaSessionActivityImpl.retryFragment, "RetryZoom").commit();
    }
}
