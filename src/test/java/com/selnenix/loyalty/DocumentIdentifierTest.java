/*
 * Tests the hand-off from sign-up to the identity verification SDK under Robolectric. Each test
 * starts with a fresh sign-up whose email is made unique with System.nanoTime. toStartScreen
 * checks the launcher, lets launchSdk grant permissions and screen-capture consent, and waits for
 * the SDK's start fragment. The public static helpers (press, acceptTerms, takePhoto, picture,
 * camera, identification) drive the SDK's screens and camera, partly through reflection, and other
 * test classes can call them. Order matters here: permissions come first, then the consent
 * request, and the recorder service and camera are registered before the consent result is
 * delivered.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.media.CamcorderProfile;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.prilaren.teldabex.recorder.RecorderService;
import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

import app.session.AppState;
import screen.recorder.IdentificationSession;

/** DocumentIdentifier hands the new customer to the verification SDK, which starts the session. */
@RunWith(AppRunner.class)
public class DocumentIdentifierTest {
    /**
     * The sign-up screen for the current test; a test that signs up again replaces it.
     */
    private DocumentIdentifier identifier;
    /**
     * The SDK's launcher activity, kept so that results can be delivered back to it.
     */
    private Activity launcher;

    /** From the start: a new customer signs up and continues at "Complete Registration". */
    @Before
    public void toDocumentIdentifier() {
        // The nanoTime-based email makes each sign-up a new customer, even though the store is
        // kept between tests.
        identifier = Phone.signUp("kyc." + System.nanoTime() + "@example.com", "Secret#2024");
    }

    /** The SDK's launcher: camera and microphone allowed; returns the screen-capture consent it asks for next. */
    private static Intent askedConsent(Activity launcher) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the launcher last requested, then replays the permission
        // result with two granted entries so the launcher goes on as if the user allowed them.
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(asked);
        launcher.onRequestPermissionsResult(10236, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent consent;
        // Started intents without a component are skipped, and the first explicit one is taken as
        // the consent request.
        do consent = shadowOf(app).getNextStartedActivity();
        while (consent.getComponent() == null);
        IdentificationSession.INSTANCE.setLifecycleCallbacks(null); // as in a new process
        return consent;
    }

    /** The SDK's launcher: camera, microphone and screen capture allowed; returns the SDK's main screen. */
    public static Activity launchSdk(Activity launcher) {
        Application app = RuntimeEnvironment.getApplication();
        Intent consent = askedConsent(launcher);
        // Binding RecorderService is answered with the binder of a service instance that
        // Robolectric built and created, so the SDK's bind call connects.
        Intent bind = new Intent(app, RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(RecorderService.class).create().get().onBind(bind));
        // the device's back camera and its camcorder profile, which MediaRecorder takes
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registers a back camera at index 0 and a 480p camcorder profile for camera 0.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 20, 480, 720, 3, 96000, 44100, 1));
        // The consent result is delivered only after the service and camera are registered, so
        // whatever the launcher starts on receiving it finds them in place.
        shadowOf(launcher).receiveResult(consent, Activity.RESULT_OK, projection());
        shadowOf(Looper.getMainLooper()).idle();
        Activity main = Phone.next();
        // Waits until the session's lifecycle callbacks are set again after askedConsent cleared
        // them; their recorder config names the video file.
        Phone.idleUntil(() -> IdentificationSession.INSTANCE.getLifecycleCallbacks() != null);
        // the device's encoder writes the video; under Robolectric MediaRecorder writes nothing, so its first bytes are played here
        File video = IdentificationSession.INSTANCE.getLifecycleCallbacks().getRecorder().getConfig().getFile();
        try {
            Files.write(video.toPath(), "\0\0\0\u0014ftypmp42\0\0\0\0mp42".getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            // An unwritable file fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        return main;
    }

    /** The host's screen-capture consent: a media projection that mirrors nothing. */
    private static Intent projection() {
        Binder binder = new Binder();
        // The proxy answers asBinder with the binder, returns the type's default for primitive
        // returns and null otherwise; reading element 0 of a new one-element array gives that
        // default, for example 0 for int and false for boolean.
        Object projection = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (p, m, a) -> m.getName().equals("asBinder") ? binder
                        : m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null);
        // Attaching the proxy under the interface's descriptor makes queryLocalInterface on this
        // binder return it, so code reading the binder from the intent gets the proxy back.
        binder.attachInterface((IInterface) projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /**
     * The fragment currently in the SDK's container; press uses it to detect a step change.
     */
    public static Fragment shown(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(com.prilaren.teldabex.R.id.container);
    }

    /** Taps the SDK's button and waits for the next step's screen. */
    public static void press(Activity main, int id) {
        // Fragments are compared by reference, so waiting ends as soon as a different instance is
        // shown; performClick must return true, meaning a click listener handled the tap.
        Fragment before = shown(main);
        assertTrue(main.findViewById(id).performClick());
        Phone.idleUntil(() -> shown(main) != before);
    }

    /** The SDK's start, then its terms read to the end and accepted. */
    public static void acceptTerms(Activity main) {
        press(main, com.prilaren.teldabex.R.id.teldabexStartButton);
        ScrollView terms = main.findViewById(com.prilaren.teldabex.R.id.teldabexTermsScrollView);
        // Scrolling alone does not notify the scroll listeners without a drawn frame, so the
        // scroll event is dispatched by hand for the terms screen to see it.
        terms.scrollTo(0, terms.getChildAt(0).getHeight());
        ReflectionHelpers.callInstanceMethod(terms.getViewTreeObserver(), "dispatchOnScrollChanged"); // the next frame
        press(main, com.prilaren.teldabex.R.id.acceptButton);
    }

    public static byte[] jpeg(int colour) {
        // A 64 by 48 picture filled with one colour, compressed as JPEG at quality 80.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The camera behind CameraView (a device): once the screen listens, it hands over a picture, or fails. */
    public static Object camera(CameraView view) {
        List<?> listeners = ReflectionHelpers.getField(view, "mListeners");
        // Waits until the screen has added a listener to the view, then returns the view's
        // internal camera callbacks, reached by reflection.
        Phone.idleUntil(() -> !listeners.isEmpty());
        return ReflectionHelpers.getField(view, "mCameraCallbacks");
    }

    public static void picture(CameraView view, byte[] data) {
        // Builds a PictureResult.Stub holding the bytes and has the callbacks dispatch it as a
        // taken picture, as the device would after Capture.
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = data;
        ReflectionHelpers.callInstanceMethod(camera(view), "dispatchOnPictureTaken", ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
    }

    /** "Capture" with the camera's picture, then "Continue" on the review. */
    public static void takePhoto(Activity main) {
        main.findViewById(com.prilaren.teldabex.R.id.captureButton).performClick();
        picture(main.findViewById(com.prilaren.teldabex.R.id.cameraView), jpeg(0xFF336699));
        // Waits until the review's Continue button is visible before pressing it.
        Phone.idleUntil(() -> main.findViewById(com.prilaren.teldabex.R.id.continueButton).isShown());
        press(main, com.prilaren.teldabex.R.id.continueButton);
    }

    /** The identification the SDK started, as the verification backend holds it. */
    public static JsonObject identification() {
        // Looks up the identification under the id held in AppState.faceConfig.
        return Phone.server().store.identification(AppState.faceConfig.getId());
    }

    private Activity toStartScreen() {
        Phone.idleUntil(Phone::started);
        // Before the launcher opens, the mode code must be 1001 and a token must be set.
        assertEquals(1001, identifier.teldabexModeCode);
        assertFalse(Constant.TELDABEX_TOKEN.isEmpty());
        launcher = Phone.next();
        assertEquals("LauncherActivity", launcher.getClass().getSimpleName());
        Activity main = launchSdk(launcher);
        // The start fragment appears after launchSdk returns, so the test waits for it.
        Phone.idleUntil(() -> shown(main) instanceof app.onboarding.start.StartFragment);
        assertTrue(shown(main) instanceof app.onboarding.start.StartFragment);
        return main;
    }

    @Test
    public void handOffStartsTheSessionAndCancelGoesToTheWelcomeScreen() {
        Activity main = toStartScreen();
        assertTrue(Phone.texts(main).contains("Verify your identity"));
        JsonObject idf = identification();
        // The backend records the session start together with the device model the app reports.
        assertEquals("SM-A525F", idf.getAsJsonObject("deviceInfo").get("model").getAsString());
        assertTrue(idf.getAsJsonArray("actions").toString().contains("SESSION_STARTED"));
        // the screen is recorded: the consented projection mirrors into a virtual display
        assertTrue(java.util.Arrays.stream(main.getSystemService(DisplayManager.class).getDisplays())
                .anyMatch(d -> d.getName().equals("EXAMPLECORP")));

        // Back finishes the SDK screen. Its result is then fed to the launcher by hand, after
        // which the app shows the non-customer screen and the sign-up screen finishes too.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        shadowOf(launcher).receiveResult(main.getIntent(), shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
        assertTrue(identifier.isFinishing());
    }

    @Test
    public void refusedScreenCaptureEndsAtTheWelcomeScreen() {
        Phone.idleUntil(Phone::started);
        launcher = Phone.next();
        // Refusing consent finishes the launcher, leaves no session callbacks set, and returns to
        // the welcome screen.
        shadowOf(launcher).receiveResult(askedConsent(launcher), Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
        assertNull(IdentificationSession.INSTANCE.getLifecycleCallbacks());
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
        assertTrue(identifier.isFinishing());
    }

    @Test
    public void aStoredIdentificationIsCheckedInsteadOfStartingAnother() {
        toStartScreen();
        String earlier = AppState.faceConfig.getId();
        // as an earlier run on this phone left it (DocumentIdentifier keeps the id the SDK reported)
        new GlobalSharedPreference(identifier).setKeyString(Constant.PERF_TELDABEX_ID, earlier);

        identifier = Phone.signUp("kyc." + System.nanoTime() + "@example.com", "Secret#2024");
        Phone.idleUntil(() -> Phone.dialog().contains("pending approval, please come back later"));
        assertTrue(Phone.dialog().contains("pending approval, please come back later"));
        // The stored id is copied into Constant.TELDABEX_ID, and no activity starts while the
        // review is pending.
        assertEquals(earlier, Constant.TELDABEX_ID);
        assertFalse(Phone.started());

        Phone.server().store.closeReview(earlier); // the staff reject it: nothing was sent to check
        identifier = Phone.signUp("kyc." + System.nanoTime() + "@example.com", "Secret#2024");
        String reason = "Failed checks: document type, document back, document front, face, selfie with document, device information, video audit";
        // Once the review is closed, the next sign-up shows every failed check in messageText and
        // stores an empty string in place of the id.
        Phone.idleUntil(() -> Phone.dialog().contains(reason));
        assertEquals(reason, identifier.messageText.getText().toString());
        assertEquals("", new GlobalSharedPreference(identifier).getKeyString(Constant.PERF_TELDABEX_ID));
    }

    @Test
    public void languageTermsAndDocumentChoice() {
        Activity main = toStartScreen();
        main.findViewById(com.prilaren.teldabex.R.id.teldabexShowLanguageButton).performClick();
        RecyclerView languages = main.findViewById(com.prilaren.teldabex.R.id.teldabexLanguagesRecycler);
        // More than two rows must exist, so that row index 2 is present.
        Phone.idleUntil(() -> languages.getChildCount() > 2);
        languages.getChildAt(2).performClick(); // Deutsch
        // Picking that language switches both the default locale and the activity's configuration
        // to de.
        Phone.idleUntil(() -> Locale.getDefault().getLanguage().equals("de"));
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        main.findViewById(com.prilaren.teldabex.R.id.teldabexStartButton).performClick();
        Phone.idleUntil(() -> shown(main) instanceof app.certificates.TermsFragment);
        View accept = main.findViewById(com.prilaren.teldabex.R.id.acceptButton);
        // Accept stays disabled until the terms have been scrolled to the end.
        assertFalse(accept.isEnabled());
        ScrollView terms = main.findViewById(com.prilaren.teldabex.R.id.teldabexTermsScrollView);
        terms.scrollTo(0, terms.getChildAt(0).getHeight());
        ReflectionHelpers.callInstanceMethod(terms.getViewTreeObserver(), "dispatchOnScrollChanged"); // the next frame
        assertTrue(accept.isEnabled());
        RecyclerView certs = main.findViewById(com.prilaren.teldabex.R.id.certificatesRecycler);
        // The certificate images load asynchronously, so the test waits for the first drawable.
        Phone.idleUntil(() -> ((ImageView) certs.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) certs.getChildAt(0)).getDrawable());

        accept.performClick();
        // Accepting leads to document selection, which must list all three document types.
        Phone.idleUntil(() -> shown(main) instanceof app.ui.document.select.SelectDocumentFragment);
        Phone.idleUntil(() -> Phone.texts(main).contains("Driving licence"));
        assertTrue(Phone.texts(main).containsAll(java.util.Arrays.asList("Passport", "ID card", "Driving licence")));
    }
}
