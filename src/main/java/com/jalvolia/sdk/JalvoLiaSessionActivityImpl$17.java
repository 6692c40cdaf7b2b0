/*
 * Deferred fragment action that removes the activity's progressFragment and clears that field,
 * doing nothing at all once the activity is finishing.
 */
package com.jalvolia.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;

public final class JalvoLiaSessionActivityImpl$17 extends FragmentAction {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$17(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, Fragment fragment) {
        super(fragment);
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void perform() {
        if (!this.activity.isFinishing()) {
            FragmentTransaction beginTransaction = this.activity.getFragmentManager().beginTransaction();
            if (!(this.activity.progressFragment == null || this.activity.isFinishing())) {
                // commitAllowingStateLoss lets the removal go through after the activity state has
                // been saved, where commit would throw.
                beginTransaction.remove(this.activity.progressFragment).commitAllowingStateLoss();
            }
            // The field is cleared even if it was already null, so later null checks see no
            // progress screen.
            this.activity.progressFragment = null;
        }
    }
}
