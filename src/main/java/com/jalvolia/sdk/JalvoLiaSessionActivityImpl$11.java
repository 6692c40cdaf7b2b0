/*
 * Runnable that looks up the fragment tagged "VersionWarningZoom" and removes it in a new
 * transaction; when no such fragment is attached it does nothing.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$11 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$11(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        // The cast expects anything registered under this tag to be a VersionWarningFragment.
        VersionWarningFragment findFragmentByTag = (VersionWarningFragment) this.activity.getFragmentManager().findFragmentByTag("VersionWarningZoom");
        if (findFragmentByTag != null) {
            this.activity.getFragmentManager().beginTransaction().remove(findFragmentByTag).commit();
        }
    }
}
