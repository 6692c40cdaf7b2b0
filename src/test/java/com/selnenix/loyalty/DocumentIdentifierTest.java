package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prilaren.teldabex.recorder.RecorderService;
import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.session.AppState;

/** J5, K1, K2: DocumentIdentifier hands the new customer to the verification SDK, which starts the session. */
@RunWith(AppRunner.class)
public class DocumentIdentifierTest {
    private DocumentIdentifier identifier;
    private Activity launcher;

    /** From the start: a new customer signs up and continues at "Complete Registration". */
    @Before
    public void toDocumentIdentifier() {
        identifier = Phone.signUp("kyc." + System.nanoTime() + "@example.com", "Secret#2024");
    }

    /** The SDK's launcher: camera and microphone allowed, screen capture allowed; returns the SDK's main screen. */
    public static Activity launchSdk(Activity launcher) {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(asked);
        launcher.onRequestPermissionsResult(10236, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent consent;
        do consent = shadowOf(app).getNextStartedActivity(); // the screen-capture consent, after the permission request
        while (consent.getComponent() == null);
        Intent bind = new Intent(app, RecorderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(RecorderService.class).create().get().onBind(bind));
        shadowOf(launcher).receiveResult(consent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return Phone.next();
    }

    public static Fragment shown(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(com.prilaren.teldabex.R.id.container);
    }

    private Activity toStartScreen() {
        Phone.idleUntil(Phone::started);
        assertEquals(1001, identifier.teldabexModeCode);
        assertFalse(Constant.TELDABEX_TOKEN.isEmpty());
        launcher = Phone.next();
        assertEquals("LauncherActivity", launcher.getClass().getSimpleName());
        Activity main = launchSdk(launcher);
        Phone.idleUntil(() -> shown(main) instanceof app.onboarding.start.StartFragment);
        assertTrue(shown(main) instanceof app.onboarding.start.StartFragment);
        return main;
    }

    @Test
    public void handOffStartsTheSessionAndCancelGoesToTheWelcomeScreen() {
        Activity main = toStartScreen();
        assertTrue(Phone.texts(main).contains("Verify your identity"));
        JsonObject idf = Phone.server().store.identification(AppState.faceConfig.getId());
        assertEquals("SM-A525F", idf.getAsJsonObject("deviceInfo").get("model").getAsString());
        assertTrue(idf.getAsJsonArray("actions").toString().contains("SESSION_STARTED"));

        main.onBackPressed();
        assertTrue(main.isFinishing());
        shadowOf(launcher).receiveResult(main.getIntent(), shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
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
        assertEquals(earlier, Constant.TELDABEX_ID);
        assertFalse(Phone.started());
    }

    @Test
    public void languageTermsAndDocumentChoice() {
        Activity main = toStartScreen();
        main.findViewById(com.prilaren.teldabex.R.id.teldabexShowLanguageButton).performClick();
        RecyclerView languages = main.findViewById(com.prilaren.teldabex.R.id.teldabexLanguagesRecycler);
        Phone.idleUntil(() -> languages.getChildCount() > 2);
        languages.getChildAt(2).performClick(); // Deutsch
        Phone.idleUntil(() -> Locale.getDefault().getLanguage().equals("de"));
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        main.findViewById(com.prilaren.teldabex.R.id.teldabexStartButton).performClick();
        Phone.idleUntil(() -> shown(main) instanceof app.certificates.TermsFragment);
        View accept = main.findViewById(com.prilaren.teldabex.R.id.acceptButton);
        assertFalse(accept.isEnabled());
        ScrollView terms = main.findViewById(com.prilaren.teldabex.R.id.teldabexTermsScrollView);
        terms.scrollTo(0, terms.getChildAt(0).getHeight());
        ReflectionHelpers.callInstanceMethod(terms.getViewTreeObserver(), "dispatchOnScrollChanged"); // the next frame
        assertTrue(accept.isEnabled());
        RecyclerView certs = main.findViewById(com.prilaren.teldabex.R.id.certificatesRecycler);
        Phone.idleUntil(() -> ((ImageView) certs.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) certs.getChildAt(0)).getDrawable());

        accept.performClick();
        Phone.idleUntil(() -> shown(main) instanceof app.ui.document.select.SelectDocumentFragment);
        Phone.idleUntil(() -> Phone.texts(main).contains("Driving licence"));
        assertTrue(Phone.texts(main).containsAll(java.util.Arrays.asList("Passport", "ID card", "Driving licence")));
    }
}
