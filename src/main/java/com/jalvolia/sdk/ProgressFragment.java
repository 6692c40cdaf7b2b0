package com.jalvolia.sdk;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The results screen ("Results"): upload progress while the app checks the scan, then its success
 * or failure. The bar runs from 0 to 10000. Without progress for 10 minutes the session ends.
 */
public class ProgressFragment extends Fragment {
    static final long RESULT_SHOWN_MS = 1000L;
    static final Handler handler = new Handler(Looper.getMainLooper());
    TextView statusTextView;
    ProgressBar progressBar;
    ObjectAnimator progressAnimator;
    Runnable timeoutRunnable;

    static ProgressFragment newInstance(boolean idScan) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("idScan", idScan);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutRunnable = new JalvoLiaSessionActivityImpl$28((JalvoLiaSessionActivityImpl) getActivity());
        handler.postDelayed(timeoutRunnable, 600000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JalvoLiaResultScreenCustomization colors = JalvoLiaSDK.currentCustomization.getResultScreenCustomization();
        View view = inflater.inflate(R.layout.jalvolia_progress, container, false);
        view.setBackgroundColor(JalvoLiaSDK.currentCustomization.guidanceCustomization.backgroundColors);
        statusTextView = view.findViewById(R.id.jalvoliaResultStatus);
        statusTextView.setTextColor(colors.foregroundColor);
        statusTextView.setText(getArguments().getBoolean("idScan") ? R.string.jalvolia_idscan_uploading : R.string.jalvolia_result_uploading);
        progressBar = view.findViewById(R.id.jalvoliaResultProgress);
        progressBar.setProgressTintList(ColorStateList.valueOf(colors.uploadProgressFillColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(colors.uploadProgressTrackColor));
        // Creeps forward until the first real progress arrives and ends it.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 1000);
        progressAnimator.setDuration(1500L);
        progressAnimator.start();
        return view;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

    /** Shows the outcome (message, or the default text when null), then runs then after a second. */
    void showResult(boolean success, String message, Runnable then) {
        handler.removeCallbacks(timeoutRunnable);
        if (progressAnimator != null) {
            progressAnimator.end();
            progressAnimator = null;
        }
        if (progressBar != null && success) {
            progressBar.setProgress(progressBar.getMax());
        }
        if (statusTextView != null) {
            if (message != null) {
                statusTextView.setText(message);
            } else {
                statusTextView.setText(success ? R.string.jalvolia_result_success : R.string.jalvolia_result_failure);
            }
        }
        handler.postDelayed(then, RESULT_SHOWN_MS);
    }

    /** An ID side is done: half the bar when the back comes next, none when the front is redone. */
    void updateStatus(boolean isBack, String text, Runnable then) {
        if (progressBar != null) {
            progressBar.setProgress(isBack ? progressBar.getMax() / 2 : 0);
        }
        if (statusTextView != null && text != null) {
            statusTextView.setText(text);
        }
        handler.postDelayed(then, RESULT_SHOWN_MS);
    }
}
