/*
 * Lets the user choose one of three login methods (email and password, fingerprint or device
 * lock), stores the choice as an int under Constant.PERF_LOGIN_METHOD in GlobalSharedPreference,
 * and marks the chosen button by appending a marker suffix to its text. The int extra
 * "isFromRegister" sets the flow. When it is above 0, the skip controls are shown, and a completed
 * choice, a skip or a back press opens LoginActivity. When it is 0, the skip controls are hidden,
 * and a choice only moves the marker and shows a confirmation dialog. The fingerprint button is
 * hidden when no sensor is found, and the method already stored is marked at the end of onCreate.
 */
package com.selnenix.loyalty;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;

import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;

public class Settings extends AppCompatActivity {
    public Button emailPasswordButton ,fingerprintButton ,deviceLockButton;
    public GlobalSharedPreference preferences;
    public static final int defaultCode = 0;
    /**
     * Read once from the "isFromRegister" extra, defaulting to 0 when the extra is absent; any
     * value above 0 switches every choice handler and onBackPressed onto the open-LoginActivity
     * path.
     */
    public int fromRegister;

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window. The email listener refers
     * to fingerprintButton and deviceLockButton before they are assigned further down, which works
     * only because a click can come only after onCreate has assigned all three.
     */
    @Override    public void onCreate(final Bundle savedInstanceState) {        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_settings);        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);        preferences = new GlobalSharedPreference(this);
      fromRegister =   getIntent().getIntExtra("isFromRegister" , 0);
        final TextView skip = (TextView)findViewById(R.id.txtSkip);
        final ImageView skipImage = (ImageView)findViewById(R.id.imgSkip);
        if(fromRegister == 0)
        {
            // INVISIBLE rather than GONE keeps the space of the skip controls in the layout.
            skip.setVisibility(View.INVISIBLE);
            skipImage.setVisibility(View.INVISIBLE);
        }
        skip.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                openLogin(Settings.this);
                finish();
            }
        });
        skipImage.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                openLogin(Settings.this);
                finish();
            }
        });
        emailPasswordButton = findViewById(R.id.btnEmailAndPassword);
        emailPasswordButton.setText(emailPasswordButton.getText());
        emailPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the branch, so both the registration path and
                // the settings path save the choice.
                preferences.setKeyInt(Constant.PERF_LOGIN_METHOD, Constant.LOGIN_PASSWORD);
                    if(fromRegister > 0) {
                        openLogin(Settings.this);
                        finish();

                    }
                else {
                        // Stripping the suffix before appending it leaves one marker even after
                        // repeated taps, and the other two buttons are stripped so only one is
                        // marked; replaceAll takes a regex, but this pattern has no special
                        // characters, so it matches literally.
                        emailPasswordButton.setText(emailPasswordButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                        fingerprintButton.setText(fingerprintButton.getText().toString().replaceAll(" \u221a", ""));
                        deviceLockButton.setText(deviceLockButton.getText().toString().replaceAll(" \u221a", ""));
                        Constant.showDialog(Settings.this,"Information", "Email and password set as default login","Ok");
                    }

            }
        });
        fingerprintButton = (Button) findViewById(R.id.btnFingerprint);
        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Saved without checking enrollment; only the hardware check at the end of
                    // onCreate decides whether this button is visible.
                    preferences.setKeyInt(Constant.PERF_LOGIN_METHOD, Constant.LOGIN_FINGERPRINT);

                    if(fromRegister>0)
                    {
                        openLogin(Settings.this);
                        finish();
                    }
                else
                    {
                        emailPasswordButton.setText(emailPasswordButton.getText().toString().replaceAll(" \u221a", ""));

                        fingerprintButton.setText(fingerprintButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                        deviceLockButton.setText(deviceLockButton.getText().toString().replaceAll(" \u221a", ""));
                        Constant.showDialog(Settings.this,"Information", "fingerprint mode set as default login","Ok");
                    }

            }
        });
        deviceLockButton = (Button) findViewById(R.id.btnDeviceLock);
        deviceLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                // KeyguardManager returns null here when the device has no secure lock screen,
                // which the branch below uses to refuse this method.
                Intent intent = km.createConfirmDeviceCredentialIntent("Transaction Verification",
                        "please enter your device password to verify transaction");

                // no device lock is set
                if(intent==null ) {

                    View.OnClickListener listenerOK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                        }
                    };
                    View.OnClickListener listenerClose = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the device's security settings, where a lock is set.
                            Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                            startActivity(intent);

                        }
                    };
                    // In the no-lock case the stored method is left unchanged; the "Set lock"
                    // button sends the user to the system security settings instead.
                    Constant.showDialog(Settings.this,"Error","You must set lock type from device settings","OK",listenerOK,"Set lock",listenerClose);

                }
                else {
                        // Saved only when a device credential exists, so LOGIN_UNLOCK is never
                        // stored on a device without a lock screen.
                        preferences.setKeyInt(Constant.PERF_LOGIN_METHOD, Constant.LOGIN_UNLOCK);
                        if(fromRegister >0)
                        {
                            openLogin(Settings.this);
                            finish();
                        }
                else
                        {
                            emailPasswordButton.setText(emailPasswordButton.getText().toString().replaceAll(" \u221a", ""));

                            fingerprintButton.setText(fingerprintButton.getText().toString().replaceAll(" \u221a", ""));
                            deviceLockButton.setText(deviceLockButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                            Constant.showDialog(Settings.this,"Information", "Device Lock mode set as default login","Ok");
                        }
                }
            }
        });
        // Check hardware fingerprint sensor

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, only the system feature flag decides visibility; enrolled
            // fingerprints are not checked.
            if(getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.fingerprint") == false )
            {
                fingerprintButton.setVisibility(View.GONE);
            }

        }
        else {
            BiometricManager biometricManager = BiometricManager.from(this);
            // Only BIOMETRIC_ERROR_NO_HARDWARE hides the button; other results, such as no
            // biometrics enrolled, leave it visible.
            if(biometricManager.canAuthenticate()== BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE)
                fingerprintButton.setVisibility(View.GONE);
        }

        // mark the current login method
        int loginMethodId = preferences.getKeyInt(Constant.PERF_LOGIN_METHOD);
        // A stored value that matches none of the three constants leaves every button unmarked.
        switch (loginMethodId)
        {
            case Constant.LOGIN_PASSWORD:
                emailPasswordButton.setText(emailPasswordButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                break;
            case Constant.LOGIN_UNLOCK:
                deviceLockButton.setText(deviceLockButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                break;
            case Constant.LOGIN_FINGERPRINT:
                fingerprintButton.setText(fingerprintButton.getText().toString().replaceAll(" \u221a", "") + " \u221a");
                break;
        }
    }
    /**
     * Only starts LoginActivity; each caller calls finish itself so this screen leaves the back
     * stack.
     */
    public static void openLogin(Settings settings) {
        settings.startActivity(new Intent(settings,LoginActivity.class));
    }
    @Override
    public void onBackPressed() {
        // In the registration flow, back opens LoginActivity before super.onBackPressed closes
        // this screen.
        if(fromRegister >0)
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
        super.onBackPressed();

    }


}
