/*
 * Forwards a status update to the progress fragment and hands it a $30$4 retry step. If no
 * progress fragment exists, nothing happens and no retry step is created.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$30 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;
    public final boolean isBack;
    public String statusText;
    /**
     * retryMode picks the side to capture on retry, while isBack separately drives the front-side
     * flags.
     */
    public final JalvoLiaIDScanRetryMode retryMode;

    public JalvoLiaSessionActivityImpl$30(JalvoLiaSessionActivityImpl it, boolean isBack2, String statusText2, JalvoLiaIDScanRetryMode mode) {
        activity = it;
        isBack = isBack2;
        statusText = statusText2;
        retryMode = mode;
    }

    @Override
    public final void run() {
        if (activity.progressFragment != null) {
            activity.progressFragment.updateStatus(isBack, statusText, new JalvoLiaSessionActivityImpl$30$4(this));
        }
    }
}
