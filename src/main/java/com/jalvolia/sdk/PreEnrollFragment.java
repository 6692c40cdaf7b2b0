package com.jalvolia.sdk;

import android.app.Fragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The ready screen ("PreEnroll"): the user frames the face and presses the button to start the
 * capture; the text below the button leaves the session.
 */
public class PreEnrollFragment extends Fragment {
    View button;

    /** The retry screen (FragmentFactory) is this screen with its own texts. */
    boolean isRetryScreen() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JalvoLiaGuidanceCustomization colors = JalvoLiaSDK.currentCustomization.guidanceCustomization;
        View view = inflater.inflate(R.layout.jalvolia_pre_enroll, container, false);
        view.setBackgroundColor(colors.backgroundColors);
        TextView title = view.findViewById(R.id.jalvoliaReadyTitle);
        title.setText(isRetryScreen() ? R.string.jalvolia_retry_title : R.string.jalvolia_ready_title);
        title.setTextColor(colors.foregroundColor);
        TextView readyButton = view.findViewById(R.id.jalvoliaReadyButton);
        readyButton.setText(isRetryScreen() ? R.string.jalvolia_retry_button : R.string.jalvolia_ready_button);
        readyButton.setBackgroundTintList(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{colors.buttonBackgroundDisabledColor, colors.buttonBackgroundHighlightColor, colors.buttonBackgroundNormalColor}));
        readyButton.setOnClickListener(v -> ((JalvoLiaSessionActivityImpl) getActivity()).startCapture());
        button = readyButton;
        view.findViewById(R.id.jalvoliaReadySubtext).setOnClickListener(v -> new JalvoLiaSessionActivityImpl$18((JalvoLiaSessionActivityImpl) getActivity()).run());
        return view;
    }

    /** Leaves this screen for a fresh ready screen, where the close button works again. */
    void retry() {
        JalvoLiaSessionActivityImpl activity = (JalvoLiaSessionActivityImpl) getActivity();
        getFragmentManager().beginTransaction().replace(activity.fragmentContainerId, new PreEnrollFragment(), "PreEnroll").commit();
        activity.closeButton.post(() -> activity.closeButton.setEnabled(true));
    }
}
