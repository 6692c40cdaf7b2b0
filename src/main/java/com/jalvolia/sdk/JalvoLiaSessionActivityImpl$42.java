/*
 * Shows the delayed frame-your-face message only if the session's zoom distance is still ZOOM_FAR
 * when this runs; at any other distance it does nothing.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$42 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$42(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final void run() {
        if (SessionState.getZoomDistance() == ZoomDistance.ZOOM_FAR) {
            FeedbackMessages.showFeedback(activity, FeedbackMessages.FeedbackMessage.FACE_CAPTURE_FRAME_YOUR_FACE_DELAYED);
        }
    }
}
