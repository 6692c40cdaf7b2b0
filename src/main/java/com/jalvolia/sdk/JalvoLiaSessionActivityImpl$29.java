/*
 * Animator listener that sets its view to View.INVISIBLE (4) when the animation ends, so the view
 * stays hidden but keeps its layout space.
 */
package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class JalvoLiaSessionActivityImpl$29 extends AnimatorListenerAdapter {
    public View view;

    public JalvoLiaSessionActivityImpl$29(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(4);
    }
}
