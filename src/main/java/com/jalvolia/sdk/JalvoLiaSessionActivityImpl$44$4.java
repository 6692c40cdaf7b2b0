/*
 * Runs after the back instructions fade out. It resets the ring view to its target value at the
 * themed size and replaces any progress fragment with a new one tagged "Results". It re-applies
 * the custom cancel button when that location is chosen, then starts a ResultsTask.
 */
package com.jalvolia.sdk;

import android.app.FragmentTransaction;
import android.os.AsyncTask;

public final class JalvoLiaSessionActivityImpl$44$4 implements Runnable {
    public JalvoLiaSessionActivityImpl$44 parent;

    public JalvoLiaSessionActivityImpl$44$4(JalvoLiaSessionActivityImpl$44 fadeTask) {
        parent = fadeTask;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl activity = parent.activity;
        RingView ringView = activity.ringView;
        float scale = ScaleUtil.getScale(ThemeValues.getScaleSetting());
        // Example: a base size of 100 and a scale of 1.2 give a ring size of 120.
        ringView.scaledSize = Math.round(ThemeValues.getBaseSize() * scale);
        ringView.activeValue = ringView.targetValue;
        ringView.updateState(true);
        ringView.animating = true;
        ringView.postInvalidate();
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // The old fragment is removed in the same transaction that adds the new one, so both
        // changes commit together.
        if (activity.progressFragment != null) {
            transaction.remove(activity.progressFragment);
            activity.progressFragment = null;
        }
        activity.progressFragment = ProgressFragment.newInstance(true);
        transaction.setCustomAnimations(R.animator.jalvolia_no_delay_fade_in, 0).add(activity.fragmentContainerId, activity.progressFragment, "Results").commit();
        if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
            activity.setupCustomCancel();
        }
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queueing behind other
        // AsyncTasks on the serial default executor.
        activity.new ResultsTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
