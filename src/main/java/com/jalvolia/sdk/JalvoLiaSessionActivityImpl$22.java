/*
 * Runnable that hides the camera and overlay, shows a success result with the activity's
 * resultMessage, and supplies a follow-up that adds an OCR confirmation fragment built from the
 * given JSON. The JSON reaches the fragment as a string argument, and the new fragment is also
 * stored on the activity so other code can reach it.
 */
package com.jalvolia.sdk;

import android.app.FragmentTransaction;
import android.os.Bundle;

import org.json.JSONObject;

public final class JalvoLiaSessionActivityImpl$22 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;
    public final JSONObject object;

    public JalvoLiaSessionActivityImpl$22(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl, JSONObject jSONObject) {
        this.activity = jalvoLiaSessionActivityImpl;
        this.object = jSONObject;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE: both views keep their layout space but are not drawn.
        this.activity.cameraView.setVisibility(4);
        this.activity.overlayView.setVisibility(4);
        if (this.activity.progressFragment != null) {
            this.activity.progressFragment.showResult(true, this.activity.resultMessage, new Runnable() {
                @Override
                public final void run() {
                    FragmentTransaction beginTransaction = JalvoLiaSessionActivityImpl$22.this.activity.getFragmentManager().beginTransaction();
                    JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = JalvoLiaSessionActivityImpl$22.this.activity;
                    JSONObject jSONObject = JalvoLiaSessionActivityImpl$22.this.object;
                    OcrConfirmationFragment ocrConfirmationFragment = new OcrConfirmationFragment();
                    Bundle bundle = new Bundle();
                    // Passing the data as arguments rather than through a constructor keeps it
                    // available if the system recreates the fragment.
                    bundle.putString("ocrDataJSONString", jSONObject.toString());
                    ocrConfirmationFragment.setArguments(bundle);
                    jalvoLiaSessionActivityImpl.ocrConfirmationFragment = ocrConfirmationFragment;
                    // The fragment is added over the container rather than replacing its contents,
                    // with a fade-in on enter and no exit animation.
                    beginTransaction.setCustomAnimations(R.animator.jalvolia_no_delay_fade_in, 0).add(JalvoLiaSessionActivityImpl$22.this.activity.fragmentContainerId, JalvoLiaSessionActivityImpl$22.this.activity.ocrConfirmationFragment, "OCRConfirmation").commit();
                }
            });
        }
    }
}
