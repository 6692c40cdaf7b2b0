/*
 * Hides the loading view and fades the overlay out over 100 ms. The loading task posts it 100 ms
 * after showing the loading view.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$39$5 implements Runnable {
    public JalvoLiaSessionActivityImpl$39 parent;

    public JalvoLiaSessionActivityImpl$39$5(JalvoLiaSessionActivityImpl$39 loadingTask) {
        parent = loadingTask;
    }

    @Override
    public final void run() {
        parent.activity.loadingView.setVisibility(4);
        parent.activity.overlayView.animate().alpha(0.0f).setDuration(100);
    }
}
