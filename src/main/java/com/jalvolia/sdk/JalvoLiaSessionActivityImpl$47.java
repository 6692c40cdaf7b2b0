/*
 * Gives the close button press feedback. A press dims it to 40% opacity, a cancel or a move
 * outside restores full opacity, and a lift inside clicks it.
 */
package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

public final class JalvoLiaSessionActivityImpl$47 implements View.OnTouchListener {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$47(JalvoLiaSessionActivityImpl it) {
        activity = it;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            activity.closeButton.setAlpha(0.4f);
        } else if (event.getAction() == 3 || event.getX() < 0.0f || event.getX() > ((float) (activity.closeButton.getWidth() + 10)) || event.getY() < 0.0f || event.getY() > ((float) (activity.closeButton.getHeight() + 10))) {
            activity.closeButton.setAlpha(1.0f);
            return true;
        } else if (event.getAction() == 1) {
            activity.closeButton.performClick();
        }
        return true;
    }
}
