/*
 * Runnable given to showResult by JalvoLiaSessionActivityImpl$21; it either finishes the session
 * or switches the activity into ID scan mode. Under the activity's lock it finishes with no ID
 * status when there is no active instance, and finishes with SKIPPED when the next step is SKIP.
 * Otherwise it rebuilds sessionResult, stops a started session, starts a fresh ID scan with a new
 * random id, registers the session listener, restarts capture, arms a ten-minute timeout, updates
 * the UI and removes the progress screen.
 */
package com.jalvolia.sdk;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.UUID;

public final class JalvoLiaSessionActivityImpl$21$2 implements Runnable {
    public JalvoLiaSessionActivityImpl$21 parent;

    public JalvoLiaSessionActivityImpl$21$2(JalvoLiaSessionActivityImpl$21 jalvoLiaSessionActivityImpl$21) {
        this.parent = jalvoLiaSessionActivityImpl$21;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.parent.activity;
        JalvoLiaIDScanNextStep jalvoLiaIDScanNextStep = this.parent.step;
        // Holding the activity's monitor keeps this switch from interleaving with other code that
        // locks the same activity.
        synchronized (jalvoLiaSessionActivityImpl) {
            if (JalvoLiaSessionActivity.activeInstance == null) {
                jalvoLiaSessionActivityImpl.finishSession(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), null);
            } else if (jalvoLiaIDScanNextStep == JalvoLiaIDScanNextStep.SKIP) {
                jalvoLiaSessionActivityImpl.finishSession(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), JalvoLiaIDScanStatus.SKIPPED);
            } else {
                // The existing status is kept, while the result object is rebuilt from the face
                // scan and audit images stored on the activity.
                jalvoLiaSessionActivityImpl.sessionResult = new JalvoLiaSessionResult(jalvoLiaSessionActivityImpl.sessionResult.getStatus(), jalvoLiaSessionActivityImpl.resultFaceScan, jalvoLiaSessionActivityImpl.resultAuditImages, jalvoLiaSessionActivityImpl.resultLowQualityAuditImages);
                if (jalvoLiaSessionActivityImpl.phoenixProcessingState == JalvoLiaSessionActivityImpl.PhoenixProcessingState.ZOOM_SESSION_STARTED) {
                    jalvoLiaSessionActivityImpl.sessionManager.stopSession(true);
                }
                jalvoLiaSessionActivityImpl.idScanMode = true;
                jalvoLiaSessionActivityImpl.idScanSessionId = UUID.randomUUID().toString();
                jalvoLiaSessionActivityImpl.idScanUploaded = false;
                SessionManager sessionManager = jalvoLiaSessionActivityImpl.sessionManager;
                SessionManager.Listener sessionListener = jalvoLiaSessionActivityImpl.sessionListener;
                // The listener list is guarded by the manager's own lock; only a WeakReference is
                // stored, so the list alone does not keep the listener reachable.
                synchronized (sessionManager) {
                    sessionManager.listeners.add(new WeakReference<>(sessionListener));
                }
                jalvoLiaSessionActivityImpl.restartCapture();
                jalvoLiaSessionActivityImpl.timeoutHandler = new Handler();
                // 600000 ms is ten minutes; new Handler() binds to the looper of whichever thread
                // runs this.
                jalvoLiaSessionActivityImpl.timeoutHandler.postDelayed(new JalvoLiaSessionActivityImpl$34(jalvoLiaSessionActivityImpl), 600000L);
                // Only SELECTION_SCREEN gives true; any other non-SKIP step gives false.
                final boolean z = jalvoLiaIDScanNextStep == JalvoLiaIDScanNextStep.SELECTION_SCREEN;
                jalvoLiaSessionActivityImpl.runOnUiThread(new JalvoLiaSessionActivityImpl$37(jalvoLiaSessionActivityImpl, z));
                if (jalvoLiaSessionActivityImpl.progressFragment != null) {
                    ProgressFragment progressFragment = jalvoLiaSessionActivityImpl.progressFragment;
                    JalvoLiaSessionActivityImpl$17 removeAction = new JalvoLiaSessionActivityImpl$17(jalvoLiaSessionActivityImpl, jalvoLiaSessionActivityImpl.progressFragment);
                    Activity activity = progressFragment.getActivity();
                    if (activity != null) {
                        // The removal is posted through the progress fragment's own activity and
                        // is skipped when the fragment is detached and getActivity returns null.
                        activity.runOnUiThread(new ProgressFragment$5(progressFragment, progressFragment, removeAction));
                    }
                }
            }
        }
    }
}
