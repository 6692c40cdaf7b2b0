/*
 * Robolectric tests that drive the app from its launch, through DocumentIdentifier and the SDK's
 * terms and passport photo, up to the face step. Before the SDK activity is launched, the liveness
 * check is written into the SDK config by reflection. For the active check, the session activity
 * runs on top of the flow, and the test moves the covered activity through pause, stop and resume
 * by hand. The test then checks the logs, the server's face session and the upload queue. For the
 * passive check, frames go through the flow's own camera view into a queued GIF, and a camera
 * error shows the error overlay. The helpers share `main` and must run in the order toFaceStep,
 * startSession, sessionEnds.
 */
package app.jalvolia;

import static com.selnenix.loyalty.DocumentIdentifierTest.acceptTerms;
import static com.selnenix.loyalty.DocumentIdentifierTest.camera;
import static com.selnenix.loyalty.DocumentIdentifierTest.identification;
import static com.selnenix.loyalty.DocumentIdentifierTest.jpeg;
import static com.selnenix.loyalty.DocumentIdentifierTest.picture;
import static com.selnenix.loyalty.DocumentIdentifierTest.press;
import static com.selnenix.loyalty.DocumentIdentifierTest.shown;
import static com.selnenix.loyalty.DocumentIdentifierTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.session.AppState;
import app.upload2.UploadSource;

import com.google.gson.JsonObject;
import com.jalvolia.sdk.JalvoLiaSDK;
import com.jalvolia.sdk.JalvoLiaSDKStatus;
import com.jalvolia.sdk.ZoomCamera;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.prilaren.teldabex.R;
import com.prilaren.teldabex.Teldabex;
import com.prilaren.teldabex.enums.LivenessCheck;
import com.selnenix.loyalty.AppRunner;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.DocumentIdentifierTest;
import com.selnenix.loyalty.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The face step's liveness check, active and passive, from the program's start. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivenessTest {
    /**
     * Set by toFaceStep to the SDK's main activity and read by the other helpers and the tests.
     */
    private Activity main;

    /** From the start to the face step: DocumentIdentifier starts the SDK; terms, passport and its photo page. */
    private void toFaceStep(LivenessCheck check) {
        Phone.setUp();
        Phone.welcome();
        Robolectric.buildActivity(DocumentIdentifier.class).setup();
        // Waits until DocumentIdentifier has started the next activity, before the check is set
        // and that activity is taken.
        Phone.idleUntil(Phone::started);
        // DocumentIdentifier asks for the SDK's default check (active); a host asking for passive sets it so
        ReflectionHelpers.setField(Teldabex.INSTANCE.getConfig$loyalty(), "livenessCheck", check);
        main = DocumentIdentifierTest.launchSdk(Phone.next());
        // Drops the starts queued so far, so that later waits on started activities are not
        // satisfied by starts left over from the launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Phone.idleUntil(() -> shown(main) instanceof app.onboarding.start.StartFragment);
        acceptTerms(main);
        press(main, R.id.passportButton);
        press(main, R.id.teldabexDocumentInstructionsStart);
        takePhoto(main);
        // The second Start is pressed after the passport photo and leads into the face step.
        press(main, R.id.teldabexDocumentInstructionsStart);
    }

    /** Android starts the session over the verification screen: that one pauses, and stops if the session's window covers it. */
    private Activity startSession() {
        Phone.idleUntil(Phone::started);
        // Robolectric does not move an activity through its lifecycle when another one starts over
        // it. The test therefore takes the main activity's controller from its shadow to pause and
        // stop it by hand.
        ActivityController<?> below = ReflectionHelpers.getField(shadowOf(main), "controller");
        below.pause();
        Activity session = Phone.next();
        // If the theme has no windowIsTranslucent attribute, the default false applies, so the
        // session counts as opaque and the activity below is stopped.
        if (!session.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false)) {
            below.stop();
        }
        return session;
    }

    private void sessionEnds(Activity session) {
        // Runs the loopers until the session finishes on its own; if it never does, the assertion
        // below fails.
        Phone.idleUntil(session::isFinishing);
        assertTrue(session.isFinishing());
        ActivityController<?> below = ReflectionHelpers.getField(shadowOf(main), "controller");
        // This mirrors the pause in startSession. It is skipped when the main activity is itself
        // finishing, since only a flow that carries on should come back to the foreground.
        if (!main.isFinishing()) {
            below.resume();
        }
        // After the face step, the flow is expected to show the instructions for the next capture.
        Phone.idleUntil(() -> shown(main) instanceof app.teldabex.capture.instructions.InstructionsFragment);
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof app.teldabex.capture.instructions.InstructionsFragment);
    }

    @Test
    public void activeRunEndsWithTheKeyStatusAndTheFlowGoesOn() {
        toFaceStep(LivenessCheck.Active);
        Activity session = startSession();
        JsonObject faceSession = Phone.server().store.faceSession(AppState.sessionId);
        assertNotNull(faceSession);
        assertEquals("", AppState.token); // the licence server issued no production key
        // No ready screen was added, so the session ended before any scan could start.
        assertNull(session.getFragmentManager().findFragmentByTag("PreEnroll"));
        sessionEnds(session);

        // The session status is reported through the SDK's log, and the server records
        // FACE_NOT_FOUND among the identification's actions.
        assertTrue(Teldabex.INSTANCE.getLogs().contains("JalvoLia session result : NON_PRODUCTION_MODE_KEY_INVALID"));
        assertTrue(identification().getAsJsonArray("actions").toString().contains("FACE_NOT_FOUND"));
        // No scan reached the server, because none was taken.
        assertEquals(0, Phone.server().store.faceSession(AppState.sessionId).getAsJsonArray("scans").size());
    }

    @Test
    public void activeScanBehindTheCheckIsCheckedByTheServiceAndQueued() {
        toFaceStep(LivenessCheck.Active);
        Phone.idleUntil(Phone::started);
        // This is set after the wait and before startSession takes the session activity, so the
        // session is created with the SDK already initialized.
        ReflectionHelpers.setStaticField(JalvoLiaSDK.class, "status", JalvoLiaSDKStatus.INITIALIZED); // past the check
        Activity session = startSession();
        Phone.idleUntil(() -> session.findViewById(com.jalvolia.sdk.R.id.jalvoliaReadyButton) != null);
        session.findViewById(com.jalvolia.sdk.R.id.jalvoliaReadyButton).performClick();
        // Feeds empty frames until deliverFrame returns true, which shows that the camera behind
        // the ready button is taking frames.
        Phone.idleUntil(() -> ZoomCamera.deliverFrame(new byte[0]));
        for (int i = 0; i < 5; i++) {
            // Each frame differs: i * 40 puts 0, 40, 80, 120 or 160 in the low byte, and
            // 0xFF000000 fills the top byte.
            assertTrue(ZoomCamera.deliverFrame(jpeg(0xFF000000 | i * 40)));
        }
        sessionEnds(session);

        // The first scan stored for this session must have been accepted by the face service.
        JsonObject scan = Phone.server().store.faceSession(AppState.sessionId).getAsJsonArray("scans").get(0).getAsJsonObject();
        assertTrue(scan.get("success").getAsBoolean());
        UploadSource.FacePhotoUpload queued = (UploadSource.FacePhotoUpload) AppState.uploadQueue.stream()
                .filter(u -> u instanceof UploadSource.FacePhotoUpload).findFirst().get();
        assertFalse(queued.isPassive());
        // An active scan is also queued as a file ending in .gif, flagged as not passive.
        assertTrue(queued.getFile().getName().endsWith(".gif"));
    }

    @Test
    public void passiveFramesAreSavedAsAGifQueuedAndUploadedAtCompare() throws Exception {
        toFaceStep(LivenessCheck.Passive);
        // A passive check runs inside the flow's own fragment, with no separate session activity.
        assertTrue(shown(main) instanceof app.jalvolia.callbacks.LivenessFragment);
        main.findViewById(R.id.captureButton).performClick();
        // The loading view stays up while the frames are collected.
        assertTrue(main.findViewById(R.id.loadingContainer).isShown());
        for (int i = 0; i < 5; i++) {
            // Each picture goes to the flow's CameraView, with the same five differing frames as
            // in the active test.
            picture(main.findViewById(R.id.cameraView), jpeg(0xFF000000 | i * 40));
        }
        Phone.idleUntil(() -> shown(main) instanceof app.teldabex.capture.instructions.InstructionsFragment);

        UploadSource.FacePhotoUpload queued = (UploadSource.FacePhotoUpload) AppState.uploadQueue.stream()
                .filter(u -> u instanceof UploadSource.FacePhotoUpload).findFirst().get();
        assertTrue(queued.isPassive());
        // The size is kept so it can be compared with the size the server reports once the file
        // has been uploaded.
        long size = queued.getFile().length();
        // The file's first six bytes, read as ASCII, must be the GIF89a header.
        assertEquals("GIF89a", new String(java.nio.file.Files.readAllBytes(queued.getFile().toPath()), 0, 6, "US-ASCII"));

        press(main, R.id.teldabexDocumentInstructionsStart);
        // The next photo leads to the compare step, which sends the queued face file; the server
        // then records its size under media_face.
        takePhoto(main);
        Phone.idleUntil(() -> identification().has("media_face"));
        assertEquals(size, identification().get("media_face").getAsLong());
    }

    @Test
    public void passiveCameraErrorShowsItsError() {
        toFaceStep(LivenessCheck.Passive);
        main.findViewById(R.id.captureButton).performClick();
        CameraView view = main.findViewById(R.id.cameraView);
        // The camera's dispatchError is called by reflection with a wrapped runtime exception,
        // which the flow handles as a camera failure.
        ReflectionHelpers.callInstanceMethod(camera(view), "dispatchError",
                ReflectionHelpers.ClassParameter.from(CameraException.class, new CameraException(new RuntimeException("camera gone"))));
        Phone.idleUntil(() -> !main.findViewById(R.id.loadingContainer).isShown());

        assertFalse(main.findViewById(R.id.loadingContainer).isShown());
        assertTrue(Phone.texts(main).contains(main.getString(R.string.teldabex_error_something_wrong_title)));
        assertTrue(main.findViewById(R.id.errorOverlay).isClickable());
        // Because the capture failed, no face upload may be queued.
        assertTrue(AppState.uploadQueue.stream().noneMatch(u -> u instanceof UploadSource.FacePhotoUpload));
    }
}
