package com.selnenix.loyalty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class LoginTest {
    @Test
    public void remembered() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        MainActivity main = Phone.signIn("anna.smith@example.com", "Anna#2024");
        main.findViewById(R.id.imageSetting).performClick();
        com.selnenix.Util.Global.getCardFromInclude(main.dashBoard.findViewById(R.id.settingsMenu)).performClick();
        Activity settings = Phone.next();
        System.out.println("X settings " + settings + " " + Phone.texts(settings));
        settings.findViewById(R.id.btnDeviceLock).performClick();
        System.out.println("X dialog " + Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Phone.server().store.webLogin("anna.smith@example.com");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idleUntil(Phone::started);
        Activity welcome = Phone.next();
        System.out.println("X welcome " + welcome);
        Activity login = Phone.next();
        System.out.println("X login " + login);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(login).getNextStartedActivityForResult();
        System.out.println("X kg " + r.intent + " " + r.requestCode);
        shadowOf(login).receiveResult(r.intent, Activity.RESULT_OK, null);
        Phone.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Warning"));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("X dialog " + Phone.texts(d.getWindow().getDecorView()));
        ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(Phone::started);
        Activity m = Phone.next();
        System.out.println("X main " + m + (m == null ? "" : Phone.texts(m)));
    }

    @Test
    public void fingerprint() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        MainActivity main = Phone.signIn("jonas.petrauskas@example.com", "Jonas#2024");
        System.out.println("X main " + Phone.texts(main));
        main.findViewById(R.id.imageSetting).performClick();
        com.selnenix.Util.Global.getCardFromInclude(main.dashBoard.findViewById(R.id.settingsMenu)).performClick();
        Activity settings = Phone.next();
        settings.findViewById(R.id.btnFingerprint).performClick();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idleUntil(Phone::started);
        Phone.next();
        Activity login = Phone.next();
        System.out.println("X login " + login + " " + ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Phone.idleUntil(Phone::started);
        Activity m = Phone.next();
        System.out.println("X main " + m + (m == null ? "" : Phone.texts(m)));
    }
}
