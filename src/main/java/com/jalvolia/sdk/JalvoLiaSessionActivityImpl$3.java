/*
 * Consumes every touch on its view and, on a finger lift, shows a tapping feedback message chosen
 * by which fragment is showing. It checks for a "PreEnroll" fragment, then a "RetryZoom" fragment,
 * then a "Zoom" fragment, and acts only on the first one found. For the first two, the message
 * depends on whether the fragment's button is enabled. For the Zoom case, it depends on the
 * activity's processing state and on the session's zoom distance and face hint.
 */
package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

public final class JalvoLiaSessionActivityImpl$3 implements View.OnTouchListener {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$3(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        FaceHint faceHint = FaceHint.HOLD_STEADY;
        FeedbackMessages.FeedbackMessage isPreEnroll = FeedbackMessages.FeedbackMessage.FACE_CAPTURE_ZOOMED_PLEASE_FRAME_YOUR_FACE_TAPPING;
        FeedbackMessages.FeedbackMessage get_close = FeedbackMessages.FeedbackMessage.GET_READY_PRESS_BUTTON_TAPPING;
        FeedbackMessages.FeedbackMessage faceOff = FeedbackMessages.FeedbackMessage.FACE_CAPTURE_UNZOOMED_FRAME_YOUR_FACE_TAPPING;
        // Only action 1 (ACTION_UP) is acted on, so each tap shows at most one message.
        if (event.getAction() == 1) {
            if (activity.getFragmentManager().findFragmentByTag("PreEnroll") != null) {
                View preButton = ((PreEnrollFragment) activity.getFragmentManager().findFragmentByTag("PreEnroll")).button;
                // While a transition runs or the button is missing, nothing is shown.
                if (preButton != null && !FragmentFactory.isTransitioning) {
                    if (preButton.isEnabled()) {
                        FeedbackMessages.showFeedback(activity, get_close);
                    } else {
                        FeedbackMessages.showFeedback(activity, faceOff);
                    }
                    return true;
                }
            } else if (activity.getFragmentManager().findFragmentByTag("RetryZoom") != null) {
                View postButton = ((PreEnrollFragment) activity.getFragmentManager().findFragmentByTag("RetryZoom")).button;
                if (!(postButton == null || FragmentFactory.isTransitioning)) {
                    if (postButton.isEnabled()) {
                        FeedbackMessages.showFeedback(activity, get_close);
                    } else {
                        FeedbackMessages.showFeedback(activity, faceOff);
                    }
                    return true;
                }
            } else if (activity.getFragmentManager().findFragmentByTag("Zoom") != null) {
                // Before the session starts, a message appears only in the FRAME_YOUR_FACE frame
                // state.
                if (activity.phoenixProcessingState != JalvoLiaSessionActivityImpl.PhoenixProcessingState.ZOOM_SESSION_STARTED) {
                    if (((ZoomFragment) activity.getFragmentManager().findFragmentByTag("Zoom")).frameState == ZoomFrameState.FRAME_YOUR_FACE) {
                        FeedbackMessages.showFeedback(activity, isPreEnroll);
                    }
                } else if (SessionState.getZoomDistance() == ZoomDistance.ZOOM_CLOSE) {
                    if (SessionState.getFaceHint() == FaceHint.MOVE_FACE_CLOSER || SessionState.getFaceHint() == FaceHint.MOVE_FACE_EVEN_CLOSER) {
                        FeedbackMessages.showFeedback(activity, FeedbackMessages.FeedbackMessage.FACE_CAPTURE_ZOOMED_MOVE_CLOSER_TAPPING);
                    } else if (SessionState.getFaceHint() != faceHint) {
                        FeedbackMessages.showFeedback(activity, isPreEnroll);
                    }
                } else if (SessionState.getZoomDistance() == ZoomDistance.ZOOM_FAR && SessionState.getFaceHint() != faceHint) {
                    FeedbackMessages.showFeedback(activity, faceOff);
                }
            }
        }
        // Returning true consumes down and move events too, so the view's own touch handling never
        // runs.
        return true;
    }
}
