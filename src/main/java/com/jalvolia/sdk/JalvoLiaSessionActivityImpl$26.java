/*
 * Touch listener that forwards touch-down events below the header area to the activity's touch
 * handler, after notifying the activity, and consumes every event.
 */
package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

public final class JalvoLiaSessionActivityImpl$26 implements View.OnTouchListener {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$26(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; the cutoff is header height plus 60 px, e.g. a 100 px header
        // ignores touches at y of 160 or less.
        if (motionEvent.getAction() == 0 && motionEvent.getY() > ((float) (this.activity.headerView.getHeight() + 10)) + 50.0f) {
            // Any exception from the handler is swallowed, so a failing touch does not propagate
            // out of the listener.
            try {
                if (this.activity.touchHandler != null) {
                    this.activity.onScreenTouched();
                    this.activity.touchHandler.handleTouch(motionEvent, this.activity.cameraView);
                }
            } catch (Exception unused) {
            }
        }
        return true;
    }
}
