/*
 * Builds the capture screen as a single text view. It shows the frame-your-face hint near the top
 * in the customized foreground colour.
 */
package com.jalvolia.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The capture screen ("Zoom") over the camera; frameState follows whether the face is framed.
 */
public class ZoomFragment extends Fragment {
    /**
     * Being volatile, a write from one thread is seen by reads on any other thread. The field
     * starts at FRAME_YOUR_FACE.
     */
    volatile ZoomFrameState frameState = ZoomFrameState.FRAME_YOUR_FACE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(inflater.getContext());
        hint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        hint.setPadding(0, DimenUtils.dpToPx(64), 0, 0);
        hint.setText(R.string.jalvolia_feedback_frame_your_face);
        hint.setTextColor(JalvoLiaSDK.currentCustomization.guidanceCustomization.foregroundColor);
        return hint;
    }
}
