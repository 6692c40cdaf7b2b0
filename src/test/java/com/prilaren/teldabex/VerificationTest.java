/*
 * Robolectric tests that drive a whole verification from sign-up. They go through the SDK's terms,
 * the ID card front and back, the face check, and the selfie with the document. Then they check
 * what the verification server stored and what the app does with the result. The helpers fill
 * `identifier`, `launcher` and `main` in order (toIdCard, photo, toSelfie). Each test then checks
 * one outcome: all media and rules passing, handed back to the app and approved on a later
 * sign-up; a missing screen recording that sends the launcher back to its start; and a failed face
 * check that returns to the document choice.
 */
package com.prilaren.teldabex;

import static com.selnenix.loyalty.DocumentIdentifierTest.acceptTerms;
import static com.selnenix.loyalty.DocumentIdentifierTest.identification;
import static com.selnenix.loyalty.DocumentIdentifierTest.jpeg;
import static com.selnenix.loyalty.DocumentIdentifierTest.picture;
import static com.selnenix.loyalty.DocumentIdentifierTest.press;
import static com.selnenix.loyalty.DocumentIdentifierTest.shown;
import static com.selnenix.loyalty.DocumentIdentifierTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.projection.MediaProjectionManager;

import com.google.gson.JsonObject;
import com.prilaren.teldabex.enums.LivenessCheck;
import com.selnenix.loyalty.AppRunner;
import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.DocumentIdentifierTest;
import com.selnenix.loyalty.LoginActivity;
import com.selnenix.loyalty.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import screen.recorder.IdentificationSession;

/** From the program's start, the document photos, the compare step and the result handed back to the app. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationTest {
    private DocumentIdentifier identifier;
    /**
     * The launcher is the activity DocumentIdentifier starts; main is the SDK's flow activity
     * launched from it.
     */
    private Activity launcher, main;

    /** Sign-up, the SDK's start, terms and the ID card; the host asks for the given liveness check. */
    private void toIdCard(LivenessCheck check) {
        // The nanoTime in the address gives each sign-up a fresh customer on the test server.
        identifier = Phone.signUp("ver." + System.nanoTime() + "@example.com", "Secret#2024");
        Phone.idleUntil(Phone::started);
        // The liveness check is written into the SDK config before the flow activity is launched.
        ReflectionHelpers.setField(Teldabex.INSTANCE.getConfig$loyalty(), "livenessCheck", check);
        launcher = Phone.next();
        main = DocumentIdentifierTest.launchSdk(launcher);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Phone.idleUntil(() -> shown(main) instanceof app.onboarding.start.StartFragment);
        acceptTerms(main);
        // The ID card button can appear after the terms have been accepted, so the test waits for
        // it to be shown.
        Phone.idleUntil(() -> main.findViewById(R.id.idCardButton).isShown());
        press(main, R.id.idCardButton);
    }

    /** Instructions "Start", "Capture" with the camera's picture, then "Continue" on the review. */
    private void photo() {
        press(main, R.id.teldabexDocumentInstructionsStart);
        takePhoto(main);
    }

    /** ID card front and back, the face checked passively, up to the selfie with the document. */
    private void toSelfie() {
        toIdCard(LivenessCheck.Passive);
        photo(); // front
        photo(); // back
        press(main, R.id.teldabexDocumentInstructionsStart);
        main.findViewById(R.id.captureButton).performClick();
        // Five differing frames feed the passive face check, which then moves on to the
        // instructions for the selfie.
        for (int i = 0; i < 5; i++) picture(main.findViewById(R.id.cameraView), jpeg(0xFF000000 | i * 40));
        Phone.idleUntil(() -> shown(main) instanceof app.teldabex.capture.instructions.InstructionsFragment);
    }

    @Test
    public void idCardAndFaceAreUploadedVerifiedAndHandedBackToTheApp() {
        toSelfie();
        photo(); // the selfie with the document
        Phone.idleUntil(() -> shown(main) instanceof app.di.success.SuccessScreenFragment);

        JsonObject idf = identification();
        assertEquals("ID_CARD", idf.get("documentType").getAsString());
        // The media name is the failure message, so a missing upload is named.
        for (String media : new String[]{"front", "back", "face", "selfie", "video"}) assertTrue(media, idf.has("media_" + media));
        // All seven rules stored for the identification must be PASS.
        assertEquals("{\"rule1\":\"PASS\",\"rule2\":\"PASS\",\"rule3\":\"PASS\",\"rule4\":\"PASS\",\"rule5\":\"PASS\",\"rule6\":\"PASS\",\"rule7\":\"PASS\"}",
                idf.get("rules").toString());
        assertTrue(idf.has("completed"));

        press(main, R.id.teldabexCloseButton);
        assertTrue(main.isFinishing());
        // Robolectric does not deliver the result itself, so it is passed to the launcher by hand.
        shadowOf(launcher).receiveResult(main.getIntent(), shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        Phone.idleUntil(() -> Phone.texts(identifier).toString().contains("Your registration is under process"));
        // The server stores status 1 for the customer who just signed up.
        assertEquals(1, Phone.server().store.customer(com.selnenix.Util.Constant.customer.getEmail()).get("status").getAsInt());
        identifier.findViewById(com.selnenix.loyalty.R.id.btn_Ok).performClick();
        assertEquals(LoginActivity.class, Phone.next().getClass());

        // this phone keeps the identification: a later sign-up checks it, approved, and goes to login
        identifier = Phone.signUp("ver." + System.nanoTime() + "@example.com", "Secret#2024");
        Phone.idleUntil(() -> Phone.dialog().contains("Your account has been approved, please login"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(Phone::started);
        assertEquals(LoginActivity.class, Phone.next().getClass());
    }

    @Test
    public void aFailedRecordingUploadStartsTheLauncherOver() {
        toSelfie();
        IdentificationSession.INSTANCE.getLifecycleCallbacks().getRecorder().getConfig().getFile().delete(); // no video to send
        photo();
        // Without the recording, the flow ends instead of showing the success screen.
        Phone.idleUntil(main::isFinishing);
        assertFalse(identification().has("media_video"));
        // Neither the video nor the rules were stored, so no compare result exists.
        assertFalse(identification().has("rules"));
        // Clears earlier starts, so the next started activity is the launcher's own restart.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(launcher).receiveResult(main.getIntent(), shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        // the launcher asks for the screen capture again, as at its start
        assertEquals(launcher.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // The launcher stays open so that it can begin again.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void aFailedFaceCheckIsReportedAsNotVerifiedAndTryAgainChoosesTheDocument() {
        toIdCard(LivenessCheck.Active); // the licence server issues no key: the face check cannot run
        photo();
        photo();
        press(main, R.id.teldabexDocumentInstructionsStart);
        Phone.idleUntil(Phone::started);
        // The same manual lifecycle as in LivenessTest, but only a pause, with no stop.
        ActivityController<?> below = ReflectionHelpers.getField(shadowOf(main), "controller");
        below.pause(); // Android starts the session's translucent window over the flow
        Activity session = Phone.next();
        // The session ends by itself, because the check cannot run.
        Phone.idleUntil(session::isFinishing);
        below.resume();
        Phone.idleUntil(() -> shown(main) instanceof app.teldabex.capture.instructions.InstructionsFragment);
        // This is the selfie with the document, which triggers the compare step.
        photo();
        Phone.idleUntil(() -> main.findViewById(R.id.errorOverlay).isClickable());

        assertEquals("FAIL", identification().getAsJsonObject("rules").get("rule4").getAsString()); // the face
        assertEquals("PASS", identification().getAsJsonObject("rules").get("rule3").getAsString()); // the document read
        // A failed verification is not marked completed.
        assertFalse(identification().has("completed"));
        assertTrue(Phone.texts(main).contains(main.getString(R.string.teldabex_error_not_verified_message)));
        assertTrue(shown(main) instanceof app.ui.document.select.SelectDocumentFragment); // not verified: the document choice again
        main.findViewById(R.id.errorTryAgainButton).performClick();
        // Try again hides the error overlay, and the document choice stays on screen.
        Phone.idleUntil(() -> !main.findViewById(R.id.errorOverlay).isClickable());
        assertFalse(main.findViewById(R.id.errorOverlay).isClickable());
        assertTrue(shown(main) instanceof app.ui.document.select.SelectDocumentFragment);
    }
}
