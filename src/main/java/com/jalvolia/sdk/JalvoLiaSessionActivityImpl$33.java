/*
 * Timer task that disables camera capture when it runs; it skips the call if the activity no
 * longer holds a camera.
 */
package com.jalvolia.sdk;

import java.util.TimerTask;

public final class JalvoLiaSessionActivityImpl$33 extends TimerTask {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$33(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        // A single read of the field keeps the check and the call on one reference.
        ZoomCamera zoomCamera = activity.zoomCamera;
        if (zoomCamera != null) {
            zoomCamera.setCaptureEnabled(false);
        }
    }
}
