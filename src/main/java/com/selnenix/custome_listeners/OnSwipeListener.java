/*
 * Detects horizontal flings on a view and passes them to subclass callbacks. onTouch forwards each
 * touch event to a GestureDetector built in the constructor. That detector's inner
 * SwipeGestureListener measures the fling and calls onSwipeLeft or onSwipeRight on the enclosing
 * instance. The detector is the only state, and both classes share it.
 */
package com.selnenix.custome_listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a horizontal fling into onSwipeLeft or onSwipeRight. Subclasses supply
 * onSwipeLeft and may override onSwipeRight.
 */
public abstract class OnSwipeListener implements View.OnTouchListener {
    /**
     * The detector keeps state between the events of one gesture, so every event of a touch
     * sequence must go through this same instance.
     */
    public final GestureDetector gestureDetector;

    public OnSwipeListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The result tells the view whether the event was consumed; it is true for each down
        // event, because onDown returns true.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public abstract void onSwipeLeft();

    /**
     * Empty by default, so right swipes do nothing unless a subclass overrides this.
     */
    public void onSwipeRight() {
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets the later move and up events reach the
            // detector, so that onFling can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Distance is in pixels and velocity in pixels per second, and each must be strictly
            // greater than 100.
            float SWIPE_THRESHOLD = 100;
            float SWIPE_VELOCITY_THRESHOLD = 100;
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Only mostly horizontal flings count. For example, dx -150, dy 40 and velocityX
                // -500 calls onSwipeLeft; a qualifying right fling calls onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        if (diffX < 0) {
                            onSwipeLeft();
                        } else {
                            onSwipeRight();
                        }
                        result = true;
                    }
                }
            } catch (Exception exception) {
                // Any exception is printed and the fling is reported as not handled.
                exception.printStackTrace();
            }
            return result;
        }
    }

}
