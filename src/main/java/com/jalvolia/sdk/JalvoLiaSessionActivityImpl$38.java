/*
 * Switches between the hint views and the capture controls. hideControls true hides the capture
 * controls and shows the side, progress and guide hints. False does the opposite and also fades
 * the overlay in over 100 ms.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$38 implements Runnable {
    public JalvoLiaSessionActivityImpl activity;
    public boolean hideControls;

    public JalvoLiaSessionActivityImpl$38(JalvoLiaSessionActivityImpl it, boolean disable) {
        activity = it;
        hideControls = disable;
    }

    @Override
    public final void run() {
        // The hint views and the capture controls are always shown opposite to each other.
        int hintVisibility = 0;
        int viewVisibility;
        if (hideControls) {
            viewVisibility = 4;
        } else {
            activity.overlayView.animate().alpha(1.0f).setDuration(100);
            viewVisibility = 0;
            hintVisibility = 4;
        }
        activity.sideHintView.setVisibility(hintVisibility);
        activity.progressHintView.setVisibility(hintVisibility);
        activity.guideView.setVisibility(hintVisibility);
        activity.captureButton.setVisibility(viewVisibility);
        // The retry button appears only on the front side; on the back it stays invisible even
        // when the controls are shown.
        if (activity.isFrontSide) {
            activity.retryButton.setVisibility(viewVisibility);
        } else {
            activity.retryButton.setVisibility(4);
        }
        activity.instructionTextView.setVisibility(viewVisibility);
    }
}
