/*
 * Removes the activity's progress fragment and clears the reference, unless the activity is
 * finishing. The retry step schedules it 1000 ms after restarting capture.
 */
package com.jalvolia.sdk;

import android.app.Fragment;

public final class JalvoLiaSessionActivityImpl$30$4$5 extends FragmentAction {
    public JalvoLiaSessionActivityImpl$30$4 parent;

    public JalvoLiaSessionActivityImpl$30$4$5(JalvoLiaSessionActivityImpl$30$4 retryStep, Fragment fragment) {
        super(fragment);
        parent = retryStep;
    }

    @Override
    public final void perform() {
        JalvoLiaSessionActivityImpl activity = parent.parent.activity;
        if (!activity.isFinishing()) {
            activity.isProgressDismissed = true;
            // commitAllowingStateLoss lets the removal commit even after the activity's state was
            // saved, where a plain commit would throw.
            activity.getFragmentManager().beginTransaction().remove(activity.progressFragment).commitAllowingStateLoss();
            activity.progressFragment = null;
        }
    }
}
