/*
 * Animation update listener that copies each animated float into the window's screenBrightness and
 * sets the layout params back on the window, so a ValueAnimator over brightness values changes
 * screen brightness frame by frame.
 */
package com.jalvolia.sdk;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public final class JalvoLiaSessionActivityImpl$1 implements ValueAnimator.AnimatorUpdateListener {
    public JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$1(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.screenBrightness = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Editing the attributes object alone changes nothing on screen until it is set back on
        // the window.
        this.activity.getWindow().setAttributes(attributes);
    }
}
