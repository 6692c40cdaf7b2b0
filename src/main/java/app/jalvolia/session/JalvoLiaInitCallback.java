package app.jalvolia.session;

import android.app.Activity;

import app.jalvolia.LivenessToken;

import com.jalvolia.sdk.JalvoLiaSDK;
import com.jalvolia.sdk.JalvoLiaSessionActivity;

public final class JalvoLiaInitCallback extends JalvoLiaSDK.InitializeCallback {

    public final Activity activity;
    public final LivenessSessionBinder presenter;
    public final LivenessToken config;

    public JalvoLiaInitCallback(Activity activity, LivenessSessionBinder presenter, LivenessToken
        config) {
        this.activity = activity;
        this.presenter = presenter;
        this.config = config;
    }

    /**
     * Runs after JalvoLia SDK initialization. It starts a session on the stored activity with
     * config.token, and passes each session result and its callback to the presenter.
     */
    @Override
    public void onCompletion(boolean success) {
        JalvoLiaSessionActivity.createAndLaunchSession(
            activity,
            (sessionResult, scanResultCallback) -> presenter.handleSessionResult(sessionResult, scanResultCallback),
            config.getToken()
        );
    }
}
