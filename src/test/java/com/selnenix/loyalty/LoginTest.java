/*
 * Tests sign-in against a freshly started server and the remembered sign-in that later starts use.
 * The password test checks the dashboard and what is kept in the shared preferences (user id,
 * logged flag, password) and in Constant. The device-lock and fingerprint tests rely on those kept
 * values when restart() runs the splash again and the welcome screen forwards to the login screen
 * by itself. The helpers are shared with other tests.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/** Sign in from the welcome screen, the remembered sign-in (device lock, fingerprint), the 9294 warning. */
@RunWith(AppRunner.class)
public class LoginTest {
    static final String ANNA = "anna.smith@example.com";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app writes, read back to check what the sign-in kept.
     */
    final SharedPreferences prefs = app.getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE);

    @Before
    public void phone() {
        Phone.setUp();
    }

    @Test
    public void signInOpensTheDashboardWithTheStoredReceivers() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        // Waits for the receivers to load, since the "Mum" row only appears after that.
        Phone.idleUntil(() -> main.receiverAdapter != null && Global.receivers != null);

        assertEquals("Anna Smith", ((TextView) main.findViewById(R.id.txtCustomerName)).getText().toString());
        assertEquals("United Kingdom", ((TextView) main.findViewById(R.id.txtCustomerId)).getText().toString());
        assertTrue(Phone.texts(main).contains("Mum"));
        assertEquals("Anna#2024", Constant.customer.getPassword());
        // The session number the app holds must equal the one the server stored for this customer.
        assertEquals(Phone.server().store.customer(ANNA).get("_session").getAsLong(), Constant.SESSION_NUMBER);
        assertEquals(1001, prefs.getInt(Constant.PERF_USER_ID, 0));
        assertEquals(1, prefs.getInt(Constant.PERF_LOGGED, 0));
        assertEquals("Anna#2024", prefs.getString(Constant.PERF_USER_PASSWORD, ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        login.emailField.setText(ANNA);
        login.passwordField.setText("Anna#2025");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Waits until a dialog is showing whose texts are not just the progress "Loading...".
        Phone.idleUntil(() -> !Phone.dialog().isEmpty() && !Phone.dialog().contains("Loading..."));

        assertTrue(Phone.dialog().contains("Invalid email or password"));
        assertNull(Phone.next());
        // The default -1 comes back, so no user id was stored.
        assertEquals(-1, prefs.getInt(Constant.PERF_USER_ID, -1));
    }

    @Test
    public void deviceLockSignsInWithTheStoredCredentialsAfterTheWebSessionWarning() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        // With no device lock the app offers to set one; the negative button is that choice and
        // leads to the system security settings.
        chooseInLockSettings(main, R.id.btnDeviceLock); // the device has no lock yet
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick(); // "Set lock"
        Phone.idleUntil(Phone::started);
        assertEquals(android.provider.Settings.ACTION_SECURITY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        chooseInLockSettings(main, R.id.btnDeviceLock);
        // Records a web sign-in for Anna on the server, which the next sign-in must warn about.
        Phone.server().store.webLogin(ANNA);

        LoginActivity login = restart();
        ShadowActivity.IntentForResult keyguard = shadowOf(login).getNextStartedActivityForResult();
        // 1338 is the request code the login screen uses for the device credential prompt.
        assertEquals(1338, keyguard.requestCode);
        shadowOf(login).getNextStartedActivity(); // the lock screen is the device's: it is not one of the app's screens
        shadowOf(login).receiveResult(keyguard.intent, Activity.RESULT_OK, null);
        Phone.idleUntil(() -> Phone.dialog().contains("Login"));
        // toString joins the dialog's texts, so this is a substring check, unlike contains on the
        // list.
        assertTrue(Phone.dialog().toString().contains("another device"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(Phone::started);

        assertEquals(MainActivity.class, Phone.next().getClass());
        assertEquals(ANNA, Constant.customer.getEmail());
        // The sign-in from the phone has replaced the web device marker the server had.
        assertFalse("web".equals(Phone.server().store.customer(ANNA).get("_device").getAsString()));
    }

    @Test
    public void fingerprintSignsInWithTheStoredCredentials() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        chooseInLockSettings(Phone.signIn("jonas.petrauskas@example.com", "Jonas#2024"), R.id.btnFingerprint);
        // Clearing the customer makes the name checked below come only from the new sign-in.
        Constant.customer = null;

        restart();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Phone.idleUntil(Phone::started);

        MainActivity main = (MainActivity) Phone.next();
        assertEquals("Jonas Petrauskas", ((TextView) main.findViewById(R.id.txtCustomerName)).getText().toString());
        // Jonas's account switches the app to the LT base URL.
        assertEquals(Constant.BASE_URL_LT, Constant.BASE_URL);
    }

    /** Splash, then the welcome screen's "Sign in". */
    static LoginActivity openLogin() {
        Phone.welcome().findViewById(R.id.btnSignIn).performClick();
        return (LoginActivity) Phone.next();
    }

    /** The drawer's "Lock Settings", then one of its login methods. */
    static void chooseInLockSettings(MainActivity main, int button) {
        main.findViewById(R.id.imageSetting).performClick();
        Global.getCardFromInclude(main.dashBoard.findViewById(R.id.settingsMenu)).performClick();
        // Phone.next starts the settings screen the drawer asked for, and the chosen method's
        // button is clicked there.
        Phone.next().findViewById(button).performClick();
    }

    /** The program started again: the welcome screen forwards to the login by itself. */
    static LoginActivity restart() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idleUntil(Phone::started);
        // The welcome screen must come first; it has already asked for the login screen, which the
        // next call starts.
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
        return (LoginActivity) Phone.next();
    }
}
