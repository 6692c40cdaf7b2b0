/*
 * Robolectric tests that start the SDK from a plain host activity the way DocumentIdentifier does,
 * using credentials the verification backend refuses. start() initializes the SDK in test mode,
 * starts the identification with a listener that records either "success" or the error's name, and
 * returns the launcher activity the SDK started. The tests cover the refused token's error screen
 * and its retry, a permission request that returns empty, and a denied camera leading to the app's
 * settings. Each path that cancels must report CANCELED and finish the launcher.
 */
package com.prilaren.teldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prilaren.teldabex.enums.Language;
import com.selnenix.loyalty.AppRunner;
import com.selnenix.loyalty.DocumentIdentifierTest;
import com.selnenix.loyalty.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.session.AppState;

/** The SDK started as DocumentIdentifier starts it (credentials the verification backend refuses): a refused token, a refused camera. */
@RunWith(AppRunner.class)
public class TeldabexTest {
    /**
     * Filled by the ResultListener in start(), so its text shows the order of results.
     */
    private final List<String> results = new ArrayList<>();

    private Activity start() {
        Phone.setUp();
        // A bare activity stands in for the app's screen as the SDK's caller.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Teldabex.INSTANCE.init(new TeldabexConfig.Builder()
                .setCredentials("selnenix-mobile", "not-the-password")
                .setMode(TeldabexConfig.Mode.TEST).setLanguage(Language.English)
                .setDriverLicenseBacksideRequired(true)
                .showSplashScreen(false)
                .build());
        Teldabex.INSTANCE.starIdentification(host, new Teldabex.ResultListener() {
            @Override public void onSuccess(String id) { results.add("success"); }
            @Override public void onFailure(String id, TeldabexError e) { results.add(e.name()); }
        });
        // The launcher is the activity started by starIdentification.
        return Phone.next();
    }

    @Test
    public void refusedTokenShowsTheErrorAndCancelReportsCanceled() {
        Activity launcher = start();
        Activity main = DocumentIdentifierTest.launchSdk(launcher);
        TextView message = main.findViewById(R.id.errorDescriptionTextView);
        // Waits until the refused token's error text has been filled in.
        Phone.idleUntil(() -> message.getText().length() > 0);
        assertEquals("Your session is not authorized.", message.getText().toString());
        // With no token, the face config keeps an empty id.
        assertEquals("", AppState.faceConfig.getId());

        // The text is cleared so the next wait can only end when the retry writes the message
        // again.
        message.setText("");
        main.findViewById(R.id.errorTryAgainButton).performClick();
        Phone.idleUntil(() -> message.getText().length() > 0);
        assertEquals("Your session is not authorized.", message.getText().toString());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Robolectric does not deliver activity results by itself, so the SDK activity's result is
        // handed to the launcher by hand.
        shadowOf(launcher).receiveResult(main.getIntent(), shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        // Backing out of the error yields a single CANCELED, and the launcher finishes as well.
        assertEquals("[CANCELED]", results.toString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void anInterruptedPermissionRequestCountsAsRefused() {
        Activity launcher = start();
        // Empty permission and grant arrays stand for a request that was interrupted; the same
        // request code is used as in the denied-camera test.
        launcher.onRequestPermissionsResult(10236, new String[0], new int[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the refusal's choice: settings or cancel
    }

    @Test
    public void deniedCameraOffersTheSettingsAndCancelReportsCanceled() {
        Activity launcher = start();
        // Kept so the test can later prove that a new request was made on resume.
        Object first = shadowOf(launcher).getLastRequestedPermission();
        launcher.onRequestPermissionsResult(10236, shadowOf(launcher).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The positive button of the refusal dialog leads to the settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings;
        // Skips the permission-request intents the launcher has queued until the next started
        // activity is the settings one.
        do settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (settings.getAction().equals(PackageManager.ACTION_REQUEST_PERMISSIONS));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package through a package: URI.
        assertEquals("package:" + launcher.getPackageName(), settings.getDataString());

        // back from the settings without allowing anything: asked again, refused again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        // Resuming the launcher makes a new permission request, which differs from the one kept at
        // the start.
        assertNotSame(first, shadowOf(launcher).getLastRequestedPermission());
        launcher.onRequestPermissionsResult(10236, shadowOf(launcher).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // This time the negative button cancels, which reports CANCELED once and finishes the
        // launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[CANCELED]", results.toString());
        assertTrue(launcher.isFinishing());
    }
}
