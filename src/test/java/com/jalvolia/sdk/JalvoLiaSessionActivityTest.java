/*
 * Robolectric tests of the face-scan session activity on its own, with the licence check treated
 * as passed. Before each test, the static processor is replaced by a recorder, so every result and
 * callback the session hands to the app lands in two parallel lists. session() marks the SDK
 * initialized, can grant the camera, and builds the activity. capture() presses a screen's button,
 * lets 400 ms pass for the camera fragment, and feeds frames. The tests cover a successful scan
 * with progress, retries up to lockout, the cancel paths, the app cancelling, and a key that is
 * not valid.
 */
package com.jalvolia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.selnenix.loyalty.AppRunner;
import com.selnenix.loyalty.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The face-scan session's own rules, behind the licence check (the session is started past it). */
@RunWith(AppRunner.class)
@Config(application = Application.class)
public class JalvoLiaSessionActivityTest {
    /**
     * Fixed frame bytes, which must come back unchanged after the Base64 round trip in the audit
     * trail.
     */
    private static final byte[] FACE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
    /**
     * Entry i of this list and entry i of callbacks come from the same processor call.
     */
    private final List<JalvoLiaSessionResult> results = new ArrayList<>();
    private final List<JalvoLiaFaceScanResultCallback> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        // The processor is static, so every session in a test shares this recorder, and each new
        // test replaces it.
        JalvoLiaSessionActivity.processor = (result, callback) -> {
            results.add(result);
            callbacks.add(callback);
        };
    }

    /** A session started past the licence check, on its ready screen. */
    private JalvoLiaSessionActivityImpl session(boolean cameraAllowed) {
        // The status is static: setting it lets the session start past the licence check.
        JalvoLiaSDK.status = JalvoLiaSDKStatus.INITIALIZED;
        if (cameraAllowed) {
            // Grants persist for the rest of the test, so a session meant to lack the camera has
            // to be built before any grant.
            shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        JalvoLiaSessionActivityImpl a = Robolectric.buildActivity(JalvoLiaSessionActivity.class).setup().get();
        // Runs the posted work, so the ready screen is showing when the session is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static PreEnrollFragment screen(JalvoLiaSessionActivityImpl a, String tag) {
        // Returns null if no fragment has that tag.
        return (PreEnrollFragment) a.getFragmentManager().findFragmentByTag(tag);
    }

    /** Presses the ready (or retry) button and feeds the camera's frames; the pulse needs no idling between them. */
    private static void capture(JalvoLiaSessionActivityImpl a, String tag, byte[]... frames) {
        screen(a, tag).button.performClick();
        // Advances the clock 400 ms, after which the camera fragment is expected under the tag
        // "Zoom".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(a.getFragmentManager().findFragmentByTag("Zoom"));
        for (byte[] frame : frames) {
            // deliverFrame returns true only while the camera accepts frames.
            assertTrue(ZoomCamera.deliverFrame(frame));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void faceScanGoesToTheAppWithProgressThenSuccessEndsTheSession() {
        JalvoLiaSessionActivityImpl a = session(true);
        assertTrue(Phone.texts(a).contains(a.getString(R.string.jalvolia_ready_title)));
        capture(a, "PreEnroll", FACE, FACE, FACE, FACE, FACE);

        assertNotNull(a.getFragmentManager().findFragmentByTag("Results"));
        // Exactly one result reaches the app, with one audit trail entry for each needed frame;
        // the first entry decodes back to FACE.
        assertEquals(1, results.size());
        assertEquals(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, results.get(0).getStatus());
        assertEquals(SessionManager.FRAMES_NEEDED, results.get(0).getAuditTrailCompressedBase64().length);
        assertArrayEquals(FACE, Base64.decode(results.get(0).getAuditTrailCompressedBase64()[0], Base64.DEFAULT));
        // Once the scan has been handed over, the camera refuses further frames.
        assertFalse(ZoomCamera.deliverFrame(FACE));

        callbacks.get(0).uploadProgress(0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        // Half of the upload progress must show as 4000 on the progress fragment's bar.
        assertEquals(4000, a.progressFragment.progressBar.getProgress());
        callbacks.get(0).succeed();
        // The session only finishes some time after success, so 1100 ms are let pass; success adds
        // no second result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.isFinishing());
        assertEquals(1, results.size());
    }

    @Test
    public void lostFaceOffersRetryAndTheSixthFailureInFiveMinutesLocksOut() {
        JalvoLiaSessionActivityImpl a = session(true);
        // Runs MAX_FAILED_ATTEMPTS plus one attempts. Each sends one face frame followed by an
        // empty frame, which loses the face. The first attempt starts from the ready screen, the
        // later ones from the retry screen.
        for (int attempt = 1; attempt <= LockoutUtil.MAX_FAILED_ATTEMPTS + 1; attempt++) {
            capture(a, attempt == 1 ? "PreEnroll" : "RetryZoom", FACE, new byte[0]);
            // 2500 ms are let pass for the retry screen to appear after the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            // Up to the limit, each failure shows the retry screen, keeps the session open and
            // reports nothing to the app.
            if (attempt <= LockoutUtil.MAX_FAILED_ATTEMPTS) {
                assertTrue(Phone.texts(a).contains(a.getString(R.string.jalvolia_retry_title)));
                assertFalse(a.isFinishing());
                assertTrue(results.isEmpty());
            }
        }
        assertTrue(a.isFinishing());
        assertEquals(1, results.size());
        assertEquals(JalvoLiaSessionStatus.LOCKED_OUT, results.get(0).getStatus());
        // A lockout is reported without a callback, because there is no scan to process.
        assertNull(callbacks.get(0));
    }

    @Test
    public void closeSubtextAndMissingCameraPermissionCancel() {
        // The denied session is built first, before session(true) grants the camera for the rest
        // of the test.
        JalvoLiaSessionActivityImpl denied = session(false);
        denied.closeButton.performClick();
        JalvoLiaSessionActivityImpl closed = session(true);
        // getRules() is indexed by the layout verb; a set rule holds RelativeLayout.TRUE and an
        // unset one holds 0.
        int[] rules = ((RelativeLayout.LayoutParams) closed.closeButton.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]); // top left, as customized by default
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        closed.closeButton.performClick();
        JalvoLiaSessionActivityImpl subtext = session(true);
        subtext.findViewById(R.id.jalvoliaReadySubtext).performClick();

        assertTrue(denied.isFinishing() && closed.isFinishing() && subtext.isFinishing());
        // Results arrive in the order of the three sessions: no camera, close button, ready-screen
        // subtext.
        assertEquals(JalvoLiaSessionStatus.CAMERA_PERMISSION_DENIED, results.get(0).getStatus());
        assertEquals(JalvoLiaSessionStatus.USER_CANCELLED, results.get(1).getStatus());
        assertEquals(JalvoLiaSessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT, results.get(2).getStatus());
    }

    @Test
    public void appCancelEndsTheSessionWithoutASecondResult() {
        JalvoLiaSessionActivityImpl a = session(true);
        capture(a, "PreEnroll", FACE, FACE, FACE, FACE, FACE);
        // The app cancels through the callback it was given; the session finishes without
        // reporting again.
        callbacks.get(0).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(1, results.size());
    }

    @Test
    public void sessionWithoutAValidKeyEndsWithTheKeyStatus() {
        // Starts the SDK with a key that is not valid. The callback must report failure.
        JalvoLiaSDK.initializeInProductionMode(null, "", "dev", "not a key", new JalvoLiaSDK.InitializeCallback() {
            @Override
            public void onCompletion(boolean success) {
                assertFalse(success);
            }
        });
        // Built directly, without session(), so the status left by the failed start applies.
        JalvoLiaSessionActivityImpl a = Robolectric.buildActivity(JalvoLiaSessionActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID, results.get(0).getStatus());
        // The session ends at creation, before the ready screen is added.
        assertNull(a.getFragmentManager().findFragmentByTag("PreEnroll"));
    }
}
