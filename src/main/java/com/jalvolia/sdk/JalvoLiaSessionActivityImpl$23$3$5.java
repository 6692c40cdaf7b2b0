/*
 * Deferred fragment action that removes the activity's progressFragment, reached through
 * parent.parent.activity, and clears the field unless the activity is finishing.
 */
package com.jalvolia.sdk;

import android.app.Fragment;

public final class JalvoLiaSessionActivityImpl$23$3$5 extends FragmentAction {
    public JalvoLiaSessionActivityImpl$23$3 parent;

    public JalvoLiaSessionActivityImpl$23$3$5(JalvoLiaSessionActivityImpl$23$3 jalvoLiaSessionActivityImpl$23$3, Fragment fragment) {
        super(fragment);
        this.parent = jalvoLiaSessionActivityImpl$23$3;
    }

    @Override
    public final void perform() {
        if (!this.parent.parent.activity.isFinishing()) {
            // State loss is allowed so the removal does not throw if the activity state has
            // already been saved.
            this.parent.parent.activity.getFragmentManager().beginTransaction().remove(this.parent.parent.activity.progressFragment).commitAllowingStateLoss();
            this.parent.parent.activity.progressFragment = null;
        }
    }
}
