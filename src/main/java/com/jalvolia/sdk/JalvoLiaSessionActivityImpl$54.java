/*
 * This task clears the activity's animating flag, marks it ready for animation, animates toward
 * its target position with the arguments 0.5 and 0, and then signals the end of the animation.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$54 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$54(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl activity = this.activity;
        activity.animating = false;
        activity.animationReady = true;
        activity.animateTo(activity.getTargetPosition(), 0.5F, 0);
        this.activity.onAnimationEnd();
    }
}
