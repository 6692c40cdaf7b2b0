/*
 * Saves LOGIN_FINGERPRINT under the same preference key the other login-method listeners write, so
 * the last choice made wins. It then ticks only the fingerprint box and confirms with a dialog.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.selnenix.Util.Constant;
import com.selnenix.loyalty.AppSettingsActivity;

/**
 * Makes fingerprint the login method; only its own box stays checked.
 */
public class FingerprintClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;
    public final CheckBox emailPassword, fingerprint, deviceLock;

    public FingerprintClickListener(AppSettingsActivity activity, CheckBox emailPassword, CheckBox fingerprint, CheckBox deviceLock) {
        this.activity = activity;
        this.emailPassword = emailPassword;
        this.fingerprint = fingerprint;
        this.deviceLock = deviceLock;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setKeyInt(Constant.PERF_LOGIN_METHOD, Constant.LOGIN_FINGERPRINT);
        emailPassword.setChecked(false);
        // Set explicitly because clicking an already checked box toggles it off before this
        // listener runs.
        fingerprint.setChecked(true);
        deviceLock.setChecked(false);
        Constant.showDialog(activity, "Information", "fingerprint mode set as default login", "Ok");
    }
}
