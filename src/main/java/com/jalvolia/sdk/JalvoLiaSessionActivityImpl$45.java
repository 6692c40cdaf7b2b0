/*
 * Re-enables the activity's next button and changes nothing else.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$45 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$45(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        activity.nextButton.setEnabled(true);
    }
}
