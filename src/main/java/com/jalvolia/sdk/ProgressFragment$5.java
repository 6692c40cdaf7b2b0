package com.jalvolia.sdk;

/**
 * Runs a fragment step for the results screen only while that screen is still added.
 */
public final class ProgressFragment$5 implements Runnable {
    public ProgressFragment owner;
    public ProgressFragment fragment;
    public FragmentAction action;

    public ProgressFragment$5(ProgressFragment owner, ProgressFragment fragment, FragmentAction action) {
        this.owner = owner;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            this.action.run();
        }
    }
}
