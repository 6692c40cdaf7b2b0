/*
 * Maps each kind of feedback to a string resource and shows it on the session activity's feedback
 * view. Any other activity is ignored. The update is posted with runOnUiThread, so showFeedback
 * can be called from any thread.
 */
package com.jalvolia.sdk;

import android.app.Activity;
import android.view.View;

/**
 * Shows a hint in the session screen's feedback bar for a few seconds.
 */
final class FeedbackMessages {
    /**
     * Delay in milliseconds before the fade starts; with the 300 ms fade, a hint stays visible
     * about 3.3 s.
     */
    static final long SHOWN_MS = 3000L;

    /**
     * Several kinds share one text, for example three of them use the frame-your-face string.
     */
    enum FeedbackMessage {
        FACE_CAPTURE_ZOOMED_PLEASE_FRAME_YOUR_FACE_TAPPING(R.string.jalvolia_feedback_frame_your_face),
        GET_READY_PRESS_BUTTON_TAPPING(R.string.jalvolia_feedback_press_button),
        FACE_CAPTURE_UNZOOMED_FRAME_YOUR_FACE_TAPPING(R.string.jalvolia_feedback_frame_your_face),
        FACE_CAPTURE_ZOOMED_MOVE_CLOSER_TAPPING(R.string.jalvolia_feedback_move_closer),
        FACE_CAPTURE_FRAME_YOUR_FACE_DELAYED(R.string.jalvolia_feedback_frame_your_face);

        final int text;

        FeedbackMessage(int text) {
            this.text = text;
        }
    }

    private FeedbackMessages() {
    }

    static void showFeedback(Activity activity, FeedbackMessage message) {
        if (activity instanceof JalvoLiaSessionActivityImpl) {
            JalvoLiaSessionActivityImpl session = (JalvoLiaSessionActivityImpl) activity;
            activity.runOnUiThread(() -> {
                session.feedbackView.setText(message.text);
                session.feedbackView.setVisibility(View.VISIBLE);
                // Alpha is reset because an earlier fade leaves the view at 0.
                session.feedbackView.setAlpha(1.0f);
                // The hint fades out after a while and is then hidden.
                session.feedbackView.animate().alpha(0.0f).setStartDelay(SHOWN_MS).setDuration(300L).setListener(new JalvoLiaSessionActivityImpl$29(session.feedbackView));
            });
        }
    }
}
