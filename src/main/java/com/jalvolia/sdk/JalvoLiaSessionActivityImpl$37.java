/*
 * Brings the screen back from the progress view to the capture preview. It disables controls,
 * shows the preview, the frame overlay and the back instructions, and fades the content in over
 * 300 ms after a 600 ms delay. When hideProgress is false, it also hides the progress view, fades
 * out the overlay and front instructions, and calls prepareNextStep. The retry, continue, skip and
 * help listeners are set only once the content fade ends.
 */
package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

public final class JalvoLiaSessionActivityImpl$37 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;
    public boolean hideProgress;

    public JalvoLiaSessionActivityImpl$37(JalvoLiaSessionActivityImpl it, boolean hideProgress2) {
        activity = it;
        hideProgress = hideProgress2;
    }

    @Override
    public final void run() {
        activity.setControlsEnabled(false);
        if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
            activity.animateCustomButton(300, 600);
        }
        activity.previewView.setVisibility(0);
        activity.frameOverlay.setVisibility(0);
        activity.backInstructionView.setVisibility(0);
        // Example: with hideProgress true, the progress view and front instructions stay as they
        // were and prepareNextStep is skipped; only the back instructions and content fade in.
        if (!hideProgress) {
            activity.progressView.setVisibility(8);
            activity.frameOverlay.animate().alpha(0.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator());
            activity.frontInstructionView.setAlpha(1.0f);
            // The front instructions start fading at 900 ms, 300 ms after the overlay fade begins,
            // so the two disappear one after the other.
            activity.frontInstructionView.animate().alpha(0.0f).setDuration(300).setStartDelay(900).setInterpolator(new DecelerateInterpolator());
            activity.prepareNextStep();
        }
        activity.backInstructionView.animate().alpha(1.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator());
        // setListener replaces any earlier listener on the content view's animator, so this end
        // action is the one that runs.
        activity.contentView.animate().alpha(1.0f).setDuration(300).setStartDelay(600).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each action is wrapped in JalvoLiaSessionActivityImpl$52 together with its own
                // button.
                activity.retryButton.setOnClickListener(new JalvoLiaSessionActivityImpl$52(activity.retryButton, new JalvoLiaSessionActivityImpl$46(activity)));
                activity.continueButton.setOnClickListener(new JalvoLiaSessionActivityImpl$52(activity.continueButton, new JalvoLiaSessionActivityImpl$50(activity)));
                activity.skipButton.setOnClickListener(new JalvoLiaSessionActivityImpl$52(activity.skipButton, new JalvoLiaSessionActivityImpl$48(activity)));
                activity.helpButton.setOnClickListener(new JalvoLiaSessionActivityImpl$52(activity.helpButton, new JalvoLiaSessionActivityImpl$53(activity)));
            }
        });
    }
}
