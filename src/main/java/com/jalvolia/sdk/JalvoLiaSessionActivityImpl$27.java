/*
 * Runnable that hides the camera and overlay views and shows a success result with resultMessage.
 * Its follow-up finishes the session with both the face-scan status and the ID scan result's
 * status.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$27 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$27(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        this.activity.cameraView.setVisibility(4);
        this.activity.overlayView.setVisibility(4);
        if (this.activity.progressFragment != null) {
            this.activity.progressFragment.showResult(true, this.activity.resultMessage, new Runnable() {
                @Override
                public final void run() {
                    JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = JalvoLiaSessionActivityImpl$27.this.activity;
                    // Both statuses are read only when the follow-up runs, so idScanResult must be
                    // non-null by then or getStatus throws.
                    jalvoLiaSessionActivityImpl.finishSession(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), JalvoLiaSessionActivityImpl$27.this.activity.idScanResult.getStatus());
                }
            });
        }
    }
}
