/*
 * Restarts ID capture for another attempt once the progress fragment reports status. After too
 * many retries it ends the session instead. Otherwise it resets capture to the side named by the
 * retry mode, replays the instruction animations, and restarts the camera and the session. It then
 * schedules two delayed steps: re-enabling the buttons at 800 ms and removing the progress
 * fragment at 1000 ms.
 */
package com.jalvolia.sdk;

import android.os.Handler;
import android.view.animation.DecelerateInterpolator;

public final class JalvoLiaSessionActivityImpl$30$4 implements Runnable {
    public final JalvoLiaSessionActivityImpl$30 parent;

    public JalvoLiaSessionActivityImpl$30$4(JalvoLiaSessionActivityImpl$30 statusTask) {
        parent = statusTask;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl activity = parent.activity;
        // At 5 or more retries the session ends with both results' statuses. resetCapture counts
        // each retry.
        if (activity.retryCount >= 5) {
            activity.finishSession(activity.sessionResult.getStatus(), activity.idScanResult.getStatus());
            return;
        }
        activity.resetCapture();
        // Only BACK selects the back side; any other retry mode, including null, falls back to the
        // front.
        if (parent.retryMode == JalvoLiaIDScanRetryMode.BACK) {
            activity.captureSide = JalvoLiaSessionActivityImpl.Code.BACK;
            TextUtil.setText(activity.instructionTextView, R.string.JalvoLia_idscan_capture_id_back_instruction_message);
        } else {
            activity.captureSide = JalvoLiaSessionActivityImpl.Code.FRONT;
            TextUtil.setText(activity.instructionTextView, R.string.JalvoLia_idscan_capture_id_front_instruction_message);
        }
        // isFrontSide and the session's front-side flag come from the status task's isBack flag,
        // not from the retry mode chosen above.
        activity.isFrontSide = !parent.isBack;
        activity.frontInstructionView.setAlpha(1.0f);
        activity.frontInstructionView.animate().alpha(0.0f).setDuration(300).setStartDelay(500).setInterpolator(new DecelerateInterpolator());
        activity.backInstructionView.animate().alpha(1.0f).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
        if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
            activity.animateCustomButton(500, 0);
        }
        activity.frameOverlay.setVisibility(4);
        activity.previewView.setVisibility(0);
        activity.headerView.setVisibility(0);
        activity.setControlsEnabled(false);
        // The camera is checked only after the views have been changed. If it is missing, the
        // session ends with UNKNOWN_INTERNAL_ERROR and no ID scan status, and no delayed steps are
        // scheduled.
        if (activity.zoomCamera == null) {
            Logger.logError(new Throwable("JalvoLia SDK started when camera has been cleaned up or never initialized"));
            ErrorReporter.report(activity, ErrorReporter.Category.ZOOM_CAMERA_NULL, "zoomCamera is null unexpectedly 3");
            activity.finishSession(JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
            return;
        }
        activity.zoomCamera.start();
        activity.startZoomSession();
        SessionState.setFrontSide(!parent.isBack);
        final Handler buttonHandler = new Handler();
        buttonHandler.postDelayed(new JalvoLiaSessionActivityImpl$30$4$2(this), 800);
        buttonHandler.postDelayed(new JalvoLiaSessionActivityImpl$30$4$5(this, activity.progressFragment), 1000);
    }
}
