package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selnenix.Util.Constant;
import com.selnenix.loyalty.AppSettingsActivity;

/**
 * Makes the device lock the login method, but only when the device has a secure lock screen;
 * otherwise its box is unchecked again and the user is told to set one.
 */
public class DeviceLockClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;
    public final CheckBox emailPassword, fingerprint, deviceLock;

    public DeviceLockClickListener(AppSettingsActivity activity, CheckBox emailPassword, CheckBox fingerprint, CheckBox deviceLock) {
        this.activity = activity;
        this.emailPassword = emailPassword;
        this.fingerprint = fingerprint;
        this.deviceLock = deviceLock;
    }

    @Override
    public void onClick(View v) {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Null when no secure lock screen is set up.
        if (km.createConfirmDeviceCredentialIntent("Transaction Verification",
                "please enter your device password to verify transaction") == null) {
            deviceLock.setChecked(false);
            Constant.showDialog(activity, "Error", "You must set lock type from device settings", "OK");
            return;
        }
        activity.preferences.setKeyInt(Constant.PERF_LOGIN_METHOD, Constant.LOGIN_UNLOCK);
        emailPassword.setChecked(false);
        fingerprint.setChecked(false);
        deviceLock.setChecked(true);
        Constant.showDialog(activity, "Information", "Device Lock mode set as default login", "Ok");
    }
}
