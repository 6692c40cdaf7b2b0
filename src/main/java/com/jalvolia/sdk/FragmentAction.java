package com.jalvolia.sdk;

import android.app.Fragment;

/**
 * A fragment step that runs later (posted to a Handler or the UI thread). It is skipped when the
 * fragment it was made for has been detached meanwhile. Subclasses override perform or
 * commitRetryFragment.
 */
public abstract class FragmentAction implements Runnable {
    final Fragment fragment;

    FragmentAction(Fragment fragment) {
        this.fragment = fragment;
    }

    void perform() {
    }

    void commitRetryFragment() {
    }

    @Override
    public void run() {
        if (fragment != null && fragment.getActivity() == null) {
            return;
        }
        perform();
        commitRetryFragment();
    }
}
