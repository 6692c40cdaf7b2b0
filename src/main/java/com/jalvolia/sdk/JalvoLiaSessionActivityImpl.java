/*
 * Runs one face-scan session per activity instance, reading JalvoLiaSDK's static status and
 * customization and reporting to JalvoLiaSessionActivity's static processor. onCreate binds the
 * views, styles them and builds a SessionManager that holds this activity as a weakly referenced
 * listener and drives a ZoomCamera; onPostCreate then runs the licence check and shows the ready
 * screen. Engine callbacks (distance changes, scan done, scan failed) and the app's reports pass
 * through runOnUiThread before they touch views or fragments. A completed scan reaches the
 * processor with a callback through showResults, while every other way out goes through
 * finishSession, which runs once per instance and hands over a status only when showResults has
 * not. Delayed steps live on one main-looper handler, so stopCapture can drop them all at once.
 */
package com.jalvolia.sdk;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The face-scan session. JalvoLiaSessionActivity, registered in the manifest, is what the app
 * starts. A session checks the licence, shows the ready screen ("PreEnroll"), captures the face
 * ("Zoom") through the camera and the face-scan engine, hands the face scan to the app's processor
 * and shows the results screen ("Results") while the app checks it, offers the retry screen
 * ("RetryZoom") after a failed attempt with a lockout after repeated failures, and, when asked for,
 * goes on to an ID scan. The numbered classes beside this one are its listeners and steps; this
 * class declares no anonymous classes and no switch on enums, so their names stay its own.
 */
public class JalvoLiaSessionActivityImpl extends Activity implements SessionManager.Listener {
    /**
     * One screen transition: startCapture and onZoomDistanceChanged wait this long before their
     * next step, and animateTo moves the guide over the same time.
     */
    static final long TRANSITION_MS = 300L;
    /**
     * How long a face capture may go without a tap before farFaceHint runs; startZoomSession and
     * onScreenTouched restart the wait.
     */
    static final long FAR_HINT_DELAY_MS = 5000L;
    /**
     * Counts live session activities and is shared by all instances; onCreate raises it and
     * onDestroy lowers it.
     */
    static int instanceCount;

    /**
     * Only startZoomSession on a face (not ID) capture sets ZOOM_SESSION_STARTED; stopCapture,
     * showResults and showFailure set NOT_STARTED. The brightness pulse and the far-face hint act
     * only while it is started.
     */
    enum PhoenixProcessingState {
        NOT_STARTED,
        ZOOM_SESSION_STARTED
    }

    /** A side of the ID. */
    enum Code {
        FRONT,
        BACK
    }

    /** Puts together what the ID scan found, off the UI thread, then shows it for confirmation. */
    class ResultsTask extends AsyncTask<Void, Void, JSONObject> {

        ResultsTask(Object unused) {
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject data = new JSONObject();
            try {
                data.put("idScanSessionId", idScanSessionId);
                // sidesCaptured is 2 when captureSide is BACK and 1 otherwise.
                data.put("sidesCaptured", captureSide == Code.BACK ? 2 : 1);
            } catch (JSONException e) {
                // A JSON failure is logged rather than thrown, so onPostExecute still gets an
                // object, lacking any keys not yet put.
                Logger.logError(e);
            }
            return data;
        }

        @Override
        protected void onPostExecute(JSONObject data) {
            // AsyncTask runs this on the UI thread, so the ID-scan SUCCESS and the message (null
            // when the app set no override) are recorded before $22 runs with the data.
            idScanResult = new JalvoLiaIDScanResult(JalvoLiaIDScanStatus.SUCCESS);
            resultMessage = JalvoLiaCustomization.overrideResultScreenSuccessMessage;
            runOnUiThread(new JalvoLiaSessionActivityImpl$22(JalvoLiaSessionActivityImpl.this, data));
        }
    }

    /** What the app's processor reports back about the face scan it was handed. */
    class SessionResultCallback implements JalvoLiaFaceScanResultCallback {

        @Override
        public void uploadProgress(float progress) {
            // runOnUiThread keeps these two steps in order, so the uploading text is set before
            // the fraction on each report, whichever thread the app reports from.
            runOnUiThread(new JalvoLiaSessionActivityImpl$19(JalvoLiaSessionActivityImpl.this, getString(R.string.jalvolia_result_uploading)));
            runOnUiThread(new JalvoLiaSessionActivityImpl$24(JalvoLiaSessionActivityImpl.this, progress));
        }

        @Override
        public void succeed() {
            runOnUiThread(new JalvoLiaSessionActivityImpl$21(JalvoLiaSessionActivityImpl.this, null));
        }

        @Override
        public void cancel() {
            runOnUiThread(new JalvoLiaSessionActivityImpl$15(JalvoLiaSessionActivityImpl.this, null));
        }
    }

    View closeButton;
    View cancelButton;
    View backButton;
    AppCompatButton actionButton;
    TextView leftButton;
    TextView rightButton;
    Button confirmButton;
    ButtonStateController retryButton;
    ButtonStateController continueButton;
    ButtonStateController skipButton;
    ButtonStateController helpButton;
    View captureButton;
    View nextButton;
    View headerView;
    View footerView;
    TextView feedbackView;
    View bottomView;
    View buttonContainer;
    TextView titleText;
    TextView instructionTextView;
    TextView subtitleText;
    TextView footerText;
    View overlayView;
    View cameraView;
    View loadingView;
    View sideHintView;
    View progressHintView;
    View guideView;
    View previewView;
    View frameOverlay;
    View progressView;
    View contentView;
    View frontInstructionView;
    View backInstructionView;
    View leftPill;
    View centerPill;
    View rightPill;
    RingView ringView;

    ZoomCamera zoomCamera;
    ZoomCamera touchHandler;
    SessionManager sessionManager;
    /**
     * The SessionManager keeps only a WeakReference to its listeners, so this strong field is what
     * keeps the listener registered while the activity lives.
     */
    SessionManager.Listener sessionListener;
    ProgressFragment progressFragment;
    Fragment retryFragment;
    Fragment currentFragment;
    OcrConfirmationFragment ocrConfirmationFragment;
    int fragmentContainerId;

    /**
     * Starts as USER_CANCELLED with no scan, so code that reads it before a scan arrives, such as
     * dismissPreview, sees a cancel.
     */
    JalvoLiaSessionResult sessionResult = new JalvoLiaSessionResult(JalvoLiaSessionStatus.USER_CANCELLED, null, null, null);
    String resultFaceScan;
    String[] resultAuditImages;
    String[] resultLowQualityAuditImages;
    JalvoLiaIDScanResult idScanResult;
    String resultMessage;
    PhoenixProcessingState phoenixProcessingState = PhoenixProcessingState.NOT_STARTED;

    boolean pulseStopped;
    boolean pulseInterrupted;
    boolean pulseAnimationEnabled;
    boolean closePulseStarted;
    boolean idScanMode;
    boolean idScanUploaded;
    boolean sessionStarted;
    boolean sessionComplete;
    boolean isFrontSide = true;
    boolean layoutApplied;
    boolean isProgressDismissed;
    boolean animating;
    boolean animationReady;
    String idScanSessionId;
    Handler timeoutHandler;
    /**
     * Raised by resetCapture; restartCapture sets it back to 0 when an ID scan starts.
     */
    int retryCount;
    Code captureSide = Code.FRONT;
    Code idScanSide;
    ValueAnimator progressAnimator;
    Integer animatedColor;

    /**
     * Owns every delayed step of the capture; stopCapture clears all its callbacks at once, so
     * nothing posted here outlives the capture.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks can find and cancel the pending hint before it
     * is posted again.
     */
    private final Runnable farFaceHint = new JalvoLiaSessionActivityImpl$42(this);
    /**
     * Set once the processor has this session's result, so finishSession does not hand it another.
     */
    private boolean resultHandedOver;
    /**
     * Set by the first finishSession; after that, finishSession, showResults and showFailure
     * return at once.
     */
    private boolean sessionEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        // Every findViewById below needs this layout set first, and applyCustomization needs the
        // views bound, so it comes last.
        setContentView(R.layout.jalvolia_session_activity);
        fragmentContainerId = R.id.jalvoliaFragmentContainer;
        closeButton = findViewById(R.id.jalvoliaCloseButton);
        // cancelButton is the same view as closeButton, so listeners or visibility set through
        // either one reach both.
        cancelButton = closeButton;
        backButton = findViewById(R.id.jalvoliaBackButton);
        actionButton = findViewById(R.id.jalvoliaActionButton);
        leftButton = findViewById(R.id.jalvoliaLeftButton);
        rightButton = findViewById(R.id.jalvoliaRightButton);
        confirmButton = findViewById(R.id.jalvoliaConfirmButton);
        // findViewById takes the field's type, so a view of another type at that id would fail
        // here with ClassCastException.
        retryButton = findViewById(R.id.jalvoliaRetryButton);
        continueButton = findViewById(R.id.jalvoliaContinueButton);
        skipButton = findViewById(R.id.jalvoliaSkipButton);
        helpButton = findViewById(R.id.jalvoliaHelpButton);
        captureButton = findViewById(R.id.jalvoliaCaptureButton);
        nextButton = findViewById(R.id.jalvoliaNextButton);
        headerView = findViewById(R.id.jalvoliaHeader);
        footerView = findViewById(R.id.jalvoliaFooter);
        feedbackView = findViewById(R.id.jalvoliaFeedback);
        bottomView = findViewById(R.id.jalvoliaBottom);
        buttonContainer = findViewById(R.id.jalvoliaReviewButtons);
        titleText = findViewById(R.id.jalvoliaTitle);
        instructionTextView = findViewById(R.id.jalvoliaInstruction);
        subtitleText = findViewById(R.id.jalvoliaSubtitle);
        footerText = findViewById(R.id.jalvoliaFooterText);
        overlayView = findViewById(R.id.jalvoliaOverlay);
        cameraView = findViewById(R.id.jalvoliaCameraView);
        loadingView = findViewById(R.id.jalvoliaLoading);
        sideHintView = findViewById(R.id.jalvoliaSideHint);
        progressHintView = findViewById(R.id.jalvoliaProgressHint);
        guideView = findViewById(R.id.jalvoliaGuide);
        previewView = findViewById(R.id.jalvoliaPreview);
        frameOverlay = findViewById(R.id.jalvoliaFrameOverlay);
        progressView = findViewById(R.id.jalvoliaProgressView);
        contentView = findViewById(R.id.jalvoliaContent);
        frontInstructionView = findViewById(R.id.jalvoliaFrontInstruction);
        backInstructionView = findViewById(R.id.jalvoliaBackInstruction);
        leftPill = findViewById(R.id.jalvoliaLeftPill);
        centerPill = findViewById(R.id.jalvoliaCenterPill);
        rightPill = findViewById(R.id.jalvoliaRightPill);
        ringView = findViewById(R.id.jalvoliaRing);
        applyCustomization();

        // The manager comes before the camera, which takes it; registering this activity is how
        // distance changes and scan results reach it.
        sessionManager = new SessionManager();
        sessionListener = this;
        sessionManager.listeners.add(new WeakReference<>(sessionListener));
        zoomCamera = new ZoomCamera(sessionManager);
        touchHandler = zoomCamera;

        new JalvoLiaSessionActivityImpl$4().run();
        runOnUiThread(new JalvoLiaSessionActivityImpl$11(this));
        View root = findViewById(R.id.jalvoliaRoot);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new JalvoLiaSessionActivityImpl$49(this));
        root.setOnTouchListener(new JalvoLiaSessionActivityImpl$3(this));
        cameraView.setOnTouchListener(new JalvoLiaSessionActivityImpl$26(this));
        // These close-button listeners hold during the face scan; restartCapture replaces both for
        // the ID scan.
        closeButton.setOnTouchListener(new JalvoLiaSessionActivityImpl$5(this));
        closeButton.setOnClickListener(new JalvoLiaSessionActivityImpl$57(this));
    }

    /** The session starts once the screen is built: the licence check, then the ready screen. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With saved state the activity is being recreated and Android restores its fragments, so
        // no second licence check or ready screen is added.
        if (savedInstanceState != null) {
            return;
        }
        new JalvoLiaSessionActivityImpl$14(this).run();
        // A session that $14 ended goes no further.
        if (sessionEnded) {
            return;
        }
        // Any status other than INITIALIZED ends the session before the ready screen.
        // ENCRYPTION_KEY_INVALID is passed on as itself, and every other status, NEVER_INITIALIZED
        // included, becomes NON_PRODUCTION_MODE_KEY_INVALID. Example: a key whose signature fails
        // leaves KEY_INVALID, so the app receives NON_PRODUCTION_MODE_KEY_INVALID with no scan.
        if (JalvoLiaSDK.status != JalvoLiaSDKStatus.INITIALIZED) {
            finishSession(JalvoLiaSDK.status == JalvoLiaSDKStatus.ENCRYPTION_KEY_INVALID ? JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID : JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID, null);
            return;
        }
        getFragmentManager().beginTransaction().replace(fragmentContainerId, new PreEnrollFragment(), "PreEnroll").commit();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onDestroy() {
        // Leaving the session screen any other way ends the session too, so the app always hears.
        if (!sessionEnded) {
            finishSession(JalvoLiaSessionStatus.CONTEXT_SWITCH, null);
        }
        // Runs after finishSession, so the timer on which showResults and showFailure schedule
        // their steps is cancelled last.
        sessionManager.timer.cancel();
        instanceCount--;
        super.onDestroy();
    }

    private void applyCustomization() {
        JalvoLiaCustomization customization = JalvoLiaSDK.currentCustomization;
        overlayView.setBackgroundColor(customization.overlayCustomization.backgroundColor);
        headerView.setBackgroundColor(customization.frameCustomization.backgroundColor);
        feedbackView.setBackgroundColor(customization.feedbackCustomization.backgroundColors);
        feedbackView.setTextColor(customization.feedbackCustomization.textColor);
        // A customImage of 0 means no image, which leaves the layout's default in place.
        if (customization.cancelButtonCustomization.customImage != 0) {
            ((ImageView) closeButton).setImageResource(customization.cancelButtonCustomization.customImage);
        }
        // GONE hides close and frees its space; any other location leaves it shown.
        if (customization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.DISABLED) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /** Ends the session with status; unless the app already has this session's face scan, it gets the status now. */
    void finishSession(JalvoLiaSessionStatus status, JalvoLiaIDScanStatus idScanStatus) {
        // Guards a single run: onDestroy calls this again after finish(), and back, close and skip
        // may each call it.
        if (sessionEnded) {
            return;
        }
        sessionEnded = true;
        // Capture stops first, so no engine callback or delayed step starts new work while the
        // session closes.
        stopCapture();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // A null idScanStatus keeps any ID-scan result already recorded.
        if (idScanStatus != null) {
            idScanResult = new JalvoLiaIDScanResult(idScanStatus);
        }
        // The status goes with a null callback because there is no scan left for the app to check;
        // a scan already handed over by showResults skips this branch.
        if (!resultHandedOver && JalvoLiaSessionActivity.processor != null) {
            resultHandedOver = true;
            sessionResult = new JalvoLiaSessionResult(status, resultFaceScan, resultAuditImages, resultLowQualityAuditImages);
            JalvoLiaSessionActivity.processor.processSessionResult(sessionResult, null);
        }
        // finish() leads to onDestroy, whose call back into this method then returns at once.
        finish();
    }

    /** The ready screen's button: the capture screen comes in, and the capture starts after it. */
    void startCapture() {
        // isTransitioning stays set while the Zoom screen comes in, and the screen change gets
        // TRANSITION_MS (300 ms) before $25 runs.
        FragmentFactory.isTransitioning = true;
        getFragmentManager().beginTransaction().replace(fragmentContainerId, new ZoomFragment(), "Zoom").commit();
        handler.postDelayed(new JalvoLiaSessionActivityImpl$25(this), TRANSITION_MS);
    }

    /**
     * Clears the flag that startCapture set, then starts the capture.
     */
    void runScheduledAction() {
        FragmentFactory.isTransitioning = false;
        startZoomSession();
    }

    void startZoomSession() {
        zoomCamera.start();
        zoomCamera.setCaptureEnabled(true);
        sessionStarted = true;
        // An ID scan only sets the manager's state to ID_SCAN and gets no face session, brightness
        // pulse or far-face hint; idScanMode must be set before this call.
        if (idScanMode) {
            sessionManager.state = SessionManager.Code.ID_SCAN;
            return;
        }
        // The started state is set first because onAnimationEnd and onScreenTouched act only on a
        // started face capture.
        phoenixProcessingState = PhoenixProcessingState.ZOOM_SESSION_STARTED;
        SessionState.setSessionActive(true);
        sessionManager.startSession();
        // Each attempt re-arms the pulse that stopPulse disabled and clears closePulseStarted.
        pulseAnimationEnabled = true;
        closePulseStarted = false;
        // Removing first keeps a single hint pending; with no tap it runs 5000 ms from now.
        handler.removeCallbacks(farFaceHint);
        handler.postDelayed(farFaceHint, FAR_HINT_DELAY_MS);
    }

    private void stopCapture() {
        // Drops every pending post on handler, not only the hint, so delayed steps from
        // startCapture or onZoomDistanceChanged cannot run after capture stops.
        handler.removeCallbacksAndMessages(null);
        sessionManager.stopSession(false);
        SessionState.setSessionActive(false);
        zoomCamera.stop();
        phoenixProcessingState = PhoenixProcessingState.NOT_STARTED;
        stopPulse();
    }

    private void stopPulse() {
        pulseAnimationEnabled = false;
        // pulseStopped is set only when a pulse is still running at this point.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            pulseStopped = true;
        }
        new JalvoLiaSessionActivityImpl$35(this).run();
        // BRIGHTNESS_OVERRIDE_NONE hands the window's brightness back to the system setting that
        // the pulse overrode.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attributes);
    }

    /** Pulses the screen brightness (the face's light) from one value to the other. */
    void animatePulse(float from, float to, int duration) {
        // A new animator replaces progressAnimator on each call; onAnimationEnd calls this only
        // when none is running, which keeps to one pulse at a time, there going from 0.8 to 1.0
        // over 1000 ms.
        progressAnimator = ValueAnimator.ofFloat(from, to);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new JalvoLiaSessionActivityImpl$1(this));
        progressAnimator.addListener(new JalvoLiaSessionActivityImpl$2(this, from, to));
        progressAnimator.start();
    }

    @Override
    public void onZoomDistanceChanged(ZoomDistance distance) {
        // The engine's callback is moved to the UI thread, where animating is set and
        // animationReady cleared at once; after 300 ms, $55 runs for ZOOM_CLOSE and $54 for any
        // other distance.
        runOnUiThread(() -> {
            animating = true;
            animationReady = false;
            handler.postDelayed(distance == ZoomDistance.ZOOM_CLOSE ? new JalvoLiaSessionActivityImpl$55(this) : new JalvoLiaSessionActivityImpl$54(this), TRANSITION_MS);
        });
    }

    /** Moves and scales the face guide; position is its vertical offset. */
    void animateTo(float position, float scale, int delay) {
        // The delay is in ms and the scale applies to both axes; the move lasts TRANSITION_MS.
        guideView.animate().translationY(position).scaleX(scale).scaleY(scale).setStartDelay(delay).setDuration(TRANSITION_MS);
    }

    /** The offset that centres the face guide over the camera view. */
    float getTargetPosition() {
        // Example: a camera height of 1000 px, a guide height of 400 and a guide top of 100 give
        // (1000 - 400) / 2 - 100 = 200, which moves the guide's top to 300 and leaves 300 px above
        // and below it.
        return (cameraView.getHeight() - guideView.getHeight()) / 2f - guideView.getTop();
    }

    /** The guide has followed the face; once the face is framed the light pulse starts. */
    void onAnimationEnd() {
        boolean close = SessionState.getZoomDistance() == ZoomDistance.ZOOM_CLOSE;
        Fragment zoom = getFragmentManager().findFragmentByTag("Zoom");
        // The Zoom screen may be absent, before it is shown or once Results has replaced it, so
        // the frame state is set only when it is found.
        if (zoom != null) {
            ((ZoomFragment) zoom).frameState = close ? ZoomFrameState.FACE_FRAMED : ZoomFrameState.FRAME_YOUR_FACE;
        }
        boolean pulsing = progressAnimator != null && progressAnimator.isRunning();
        // The pulse starts only for a close face, with the pulse enabled, none running and a face
        // capture started; after stopPulse the flag is false, so a late animation end starts
        // nothing.
        if (close && pulseAnimationEnabled && !pulsing && phoenixProcessingState == PhoenixProcessingState.ZOOM_SESSION_STARTED) {
            animatePulse(0.8f, 1.0f, 1000);
        }
    }

    /** A tap on the camera: the far-face hint waits again from now. */
    void onScreenTouched() {
        // Outside a face capture a tap schedules nothing, so the hint that stopCapture cleared
        // stays cleared.
        if (phoenixProcessingState == PhoenixProcessingState.ZOOM_SESSION_STARTED) {
            handler.removeCallbacks(farFaceHint);
            handler.postDelayed(farFaceHint, FAR_HINT_DELAY_MS);
        }
    }

    @Override
    public void onFaceScanComplete(String faceScan, String[] auditImages, String[] lowQualityAuditImages) {
        // The engine's callback is moved to the UI thread before it touches fragments.
        runOnUiThread(() -> showResults(faceScan, auditImages, lowQualityAuditImages));
    }

    private void showResults(String faceScan, String[] auditImages, String[] lowQualityAuditImages) {
        // A scan that arrives after the session ended is dropped, since the app has already had
        // its status.
        if (sessionEnded) {
            return;
        }
        sessionManager.timer.schedule(new JalvoLiaSessionActivityImpl$32(this), 0L);
        handler.removeCallbacks(farFaceHint);
        stopPulse();
        phoenixProcessingState = PhoenixProcessingState.NOT_STARTED;
        resultFaceScan = faceScan;
        resultAuditImages = auditImages;
        resultLowQualityAuditImages = lowQualityAuditImages;
        // This status is what dismissPreview passes on when the ID scan is skipped.
        sessionResult = new JalvoLiaSessionResult(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, faceScan, auditImages, lowQualityAuditImages);
        progressFragment = ProgressFragment.newInstance(false);
        getFragmentManager().beginTransaction().replace(fragmentContainerId, progressFragment, "Results").commit();
        // Set before the processor call, so any finishSession from here on, including one reached
        // while the app handles the scan, hands over nothing more.
        resultHandedOver = true;
        if (JalvoLiaSessionActivity.processor != null) {
            // The app gets a fresh callback, and its progress and verdict come back through
            // runOnUiThread.
            JalvoLiaSessionActivity.processor.processSessionResult(sessionResult, new SessionResultCallback());
        }
    }

    @Override
    public void onFaceScanFailed() {
        runOnUiThread(this::showFailure);
    }

    /** A failed attempt: the results screen shows the failure, then the retry screen (or lockout). */
    private void showFailure() {
        if (sessionEnded) {
            return;
        }
        sessionManager.timer.schedule(new JalvoLiaSessionActivityImpl$33(this), 0L);
        handler.removeCallbacks(farFaceHint);
        stopPulse();
        phoenixProcessingState = PhoenixProcessingState.NOT_STARTED;
        // stopPulse leaves SessionState alone, so the attempt is marked inactive here.
        SessionState.setSessionActive(false);
        progressFragment = ProgressFragment.newInstance(false);
        getFragmentManager().beginTransaction().replace(fragmentContainerId, progressFragment, "Results").commit();
        // $23 is posted rather than run, so it follows the queued Results commit.
        handler.post(new JalvoLiaSessionActivityImpl$23(this));
    }

    boolean isPermissionDenied() {
        // Only checks the permission; nothing is requested here.
        return checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    void cancelCamera() {
        zoomCamera.stop();
    }

    /** Close pressed on the ready screen: the user leaves before any capture. */
    void showPreEnroll() {
        finishSession(JalvoLiaSessionStatus.USER_CANCELLED, null);
    }

    /** Back, or close during the capture or the results: the user leaves the session. */
    void navigateBack() {
        finishSession(JalvoLiaSessionStatus.USER_CANCELLED, null);
    }

    void animateCustomButton(int duration, int delay) {
        // Close fades in from alpha 0 to 1, starting after delay ms and taking duration ms.
        closeButton.setAlpha(0f);
        closeButton.animate().alpha(1f).setDuration(duration).setStartDelay(delay);
    }

    void setupCustomCancel() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setEnabled(true);
    }

    /** Starts the ID scan that follows the face scan, with the front side. */
    void restartCapture() {
        sessionComplete = true;
        // The ID scan counts as UNSUCCESSFUL until ResultsTask records SUCCESS or a finishSession
        // with an ID status replaces it.
        idScanResult = new JalvoLiaIDScanResult(JalvoLiaIDScanStatus.UNSUCCESSFUL);
        idScanSide = Code.FRONT;
        captureSide = Code.FRONT;
        isFrontSide = true;
        retryCount = 0;
        // contentView is made visible at alpha 0, ready to fade in.
        contentView.setAlpha(0f);
        contentView.setVisibility(View.VISIBLE);
        closeButton.setOnTouchListener(new JalvoLiaSessionActivityImpl$47(this));
        closeButton.setOnClickListener(new JalvoLiaSessionActivityImpl$41(this));
        // Capture and confirm both take the side currently shown.
        captureButton.setOnClickListener(v -> captureIdSide());
        confirmButton.setOnClickListener(v -> captureIdSide());
        // Whether this runs as an ID scan depends on idScanMode, which this method leaves as it
        // is.
        startZoomSession();
    }

    /** The shown side is taken: after the front comes the back, after the back the results. */
    private void captureIdSide() {
        zoomCamera.setCaptureEnabled(false);
        // After the front, idScanSide moves to BACK and $30 gets the back-side instruction with
        // retry mode BACK; a press while on BACK marks the ID scan as uploaded.
        if (idScanSide == Code.FRONT) {
            idScanSide = Code.BACK;
            // A Results screen is added over the capture screen rather than replacing it, and only
            // when none is held.
            if (progressFragment == null) {
                progressFragment = ProgressFragment.newInstance(true);
                getFragmentManager().beginTransaction().add(fragmentContainerId, progressFragment, "Results").commit();
            }
            handler.post(new JalvoLiaSessionActivityImpl$30(this, true, getString(R.string.JalvoLia_idscan_capture_id_back_instruction_message), JalvoLiaIDScanRetryMode.BACK));
        } else {
            idScanUploaded = true;
            runOnUiThread(new JalvoLiaSessionActivityImpl$44(this));
        }
    }

    void prepareNextStep() {
        runOnUiThread(new JalvoLiaSessionActivityImpl$38(this, false));
        new JalvoLiaSessionActivityImpl$16(this).run();
        // $60 fades the pill outlines to the oval's progressColor1.
        runOnUiThread(new JalvoLiaSessionActivityImpl$60(this, JalvoLiaSDK.currentCustomization.ovalCustomization.progressColor1));
    }

    void setControlsEnabled(boolean enabled) {
        if (enabled) {
            runOnUiThread(new JalvoLiaSessionActivityImpl$40(this));
            runOnUiThread(new JalvoLiaSessionActivityImpl$43(this, captureButton));
            runOnUiThread(new JalvoLiaSessionActivityImpl$45(this));
        } else {
            runOnUiThread(new JalvoLiaSessionActivityImpl$39(this));
        }
    }

    /** Retry offered (true), or taken (false): the side is captured again and retry offered anew. */
    void setRetryState(boolean retry) {
        // INVISIBLE keeps the button's space, so the layout does not shift when retry comes and
        // goes.
        retryButton.setVisibility(retry ? View.VISIBLE : View.INVISIBLE);
        retryButton.setEnabledState(retry);
        if (!retry) {
            setPreviewVisible(false);
            prepareCamera();
            // When retry is taken, the preview is hidden and capture re-enabled, then $36 runs
            // with this activity set on its field.
            JalvoLiaSessionActivityImpl$36 offerRetry = new JalvoLiaSessionActivityImpl$36();
            offerRetry.activity = this;
            offerRetry.run();
        }
    }

    /** Skip: the ID scan is left out. */
    void dismissPreview() {
        // Passes on the status in sessionResult: SESSION_COMPLETED_SUCCESSFULLY after showResults,
        // USER_CANCELLED before it. After showResults the app is not called again, since
        // resultHandedOver is set.
        finishSession(sessionResult.getStatus(), JalvoLiaIDScanStatus.SKIPPED);
    }

    void hideResults() {
        if (progressFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // is saved, where commit would throw.
            getFragmentManager().beginTransaction().remove(progressFragment).commitAllowingStateLoss();
            progressFragment = null;
        }
    }

    void resetViews() {
        overlayView.setAlpha(1f);
        loadingView.setVisibility(View.INVISIBLE);
        feedbackView.setVisibility(View.INVISIBLE);
    }

    void prepareCamera() {
        zoomCamera.setCaptureEnabled(true);
    }

    void setPreviewVisible(boolean visible) {
        previewView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void resetCapture() {
        // Only counts; restartCapture resets it to 0.
        retryCount++;
    }
}
