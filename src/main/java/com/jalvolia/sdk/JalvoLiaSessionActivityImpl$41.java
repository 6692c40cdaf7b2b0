/*
 * Close click handler. It restores the close button's full opacity and disables close, skip,
 * continue and retry so no second action can start. It then ends the session as completed, with
 * the ID scan marked user-canceled.
 */
package com.jalvolia.sdk;

import android.view.View;

public final class JalvoLiaSessionActivityImpl$41 implements View.OnClickListener {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$41(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void onClick(View v) {
        activity.closeButton.setAlpha(1.0f);
        activity.closeButton.setEnabled(false);
        activity.skipButton.setEnabled(false);
        activity.continueButton.setEnabled(false);
        activity.retryButton.setEnabled(false);
        activity.finishSession(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, JalvoLiaIDScanStatus.USER_CANCELED);
    }
}
