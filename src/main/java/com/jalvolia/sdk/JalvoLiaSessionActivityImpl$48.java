/*
 * Skip action that dismisses the preview through dismissPreview; $37 wraps it as the skip button's
 * listener.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$48 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$48(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.findViewById(activity.skipButton.getId());
        activity.dismissPreview();
    }
}
