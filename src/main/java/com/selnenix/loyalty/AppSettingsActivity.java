/*
 * Builds the app settings screen. It shows the version text, wires the logout button and a
 * notification switch restored from the stored "notEnabled" flag, and shows three login-method
 * checkboxes. The stored PERF_LOGIN_METHOD value decides which checkbox starts checked.
 * Fingerprint and device-lock boxes are disabled when the device cannot support them. Each
 * checkbox gets its own click listener built with this activity and all three boxes. onResume
 * refreshes the footer's inbox count.
 */
package com.selnenix.loyalty;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.GetInboxCount;

import unnamed.DeviceLockClickListener;
import unnamed.EmailPasswordCheckListener;
import unnamed.FingerprintClickListener;
import unnamed.NotificationSwitchListener;
import unnamed.PasswordChangeClickListener;

public class AppSettingsActivity extends FooterDashBoardActivity {


    /**
     * Created in onCreate, so it is null until that has run.
     */
    public GlobalSharedPreference preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        TextView appVersion = (TextView) findViewById(R.id.version);
        appVersion.setText(Constant.MOBILE_ANDROID_VERSION);


        //log out button listeners implementation
        View v = findViewById(R.id.btn_log_out);
        Global.manageLogOutButton(v,this);

        preferences = new GlobalSharedPreference(this);
        boolean mode = preferences.getKeyBoolean("notEnabled");
        //notification switch
        final SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch_notifcation);
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire NotificationSwitchListener.
        switchCompat.setChecked(mode);
        switchCompat.setOnCheckedChangeListener(new NotificationSwitchListener(this));


        // footer is inherited from FooterDashBoardActivity and is used here after setContentView.
        footer.setActivePage(0);
        footer.setFooterCurrentActivity(5);

        TextView txtPasswordChange=(TextView) findViewById(R.id.txtPasswordChange);
        // A customer id of zero or below hides the password-change link; its listener is still
        // attached, but a GONE view takes no taps.
        if(Constant.customer.getId() <= 0)
            txtPasswordChange.setVisibility(View.GONE);

        txtPasswordChange.setOnClickListener(new PasswordChangeClickListener(this));
        CheckBox chkEmailAndPassword = (CheckBox) findViewById(R.id.chkEmailAndPassword);
        CheckBox chkFingerPrint = (CheckBox) findViewById(R.id.chkFingerPrint);
        CheckBox chkDeviceLock = (CheckBox) findViewById(R.id.chkDeviceLock);

        int loginMethod = preferences.getKeyInt(Constant.PERF_LOGIN_METHOD);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        PackageManager packageManager = getPackageManager();
        // Fingerprint counts as supported only on API 23 or later, with the fingerprint hardware
        // feature and a secure keyguard. The chain short-circuits, so on API 22 the result is
        // false without asking the package manager.
        Boolean fpSupported = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? false
                : !packageManager
                .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? false
                : keyguardManager.isKeyguardSecure();

        if(!fpSupported)
        {
            chkFingerPrint.setEnabled(false);
        }

        // createConfirmDeviceCredentialIntent returns null when no secure lock screen is set, and
        // the device-lock option is then disabled.
        KeyguardManager deviceManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        Intent intent = deviceManager.createConfirmDeviceCredentialIntent("Transaction Verification",
                "please enter your device password to verify transaction");
        if(intent == null)
        {
            chkDeviceLock.setEnabled(false);
        }

        // All three boxes are cleared first and the switch checks at most one; a stored value
        // matching none of the three constants leaves all unchecked.
        chkEmailAndPassword.setChecked(false);
        chkFingerPrint.setChecked(false);
        chkDeviceLock.setChecked(false);

        switch (loginMethod)
        {
            case Constant.LOGIN_PASSWORD: chkEmailAndPassword.setChecked(true);break;
            case Constant.LOGIN_UNLOCK: chkDeviceLock.setChecked(true);break;
            case Constant.LOGIN_FINGERPRINT: chkFingerPrint.setChecked(true);break;
        }

        chkEmailAndPassword.setClickable(false);
        chkFingerPrint.setClickable(false);
        chkDeviceLock.setClickable(false);

        // Each listener receives all three checkboxes along with this activity.
        chkEmailAndPassword.setOnClickListener(new EmailPasswordCheckListener(this, chkEmailAndPassword, chkFingerPrint, chkDeviceLock));
        chkFingerPrint.setOnClickListener(new FingerprintClickListener(this, chkEmailAndPassword, chkFingerPrint, chkDeviceLock));
        chkDeviceLock.setOnClickListener(new DeviceLockClickListener(this, chkEmailAndPassword, chkFingerPrint, chkDeviceLock));

    }

    @Override
    public void onResume() {

        new GetInboxCount().start(Constant.customer.getId(),Constant.customer.getCountryId(),getFooter());

        super.onResume();

    }

}
