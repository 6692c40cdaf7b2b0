/*
 * Runs a fingerprint scan through the platform FingerprintManager and, on a match, logs in with
 * the email, password and base URL saved in shared preferences. startAuth must be called first: it
 * creates the CancellationSignal that stopScanning later cancels, and it returns without scanning
 * when the fingerprint permission is not granted. The result callbacks show toasts. Only
 * onAuthenticationSucceeded goes further, building a JSON description of the device and passing it
 * to LoginCustomer.start.
 */
package com.selnenix.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selnenix.controller.LoginCustomer;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    public CancellationSignal cancellationSignal;
    public final Context context;

    public FingerprintHandler(Context mContext) {
        context = mContext;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

        // A fresh signal for each scan, because a cancelled signal cannot be reused; it is created
        // before the permission check, so stopScanning finds a signal even when no scan began.
        cancellationSignal = new CancellationSignal();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passes flags 0 and a null handler, so the callbacks arrive on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Every error code except 5 shows a toast carrying the system's message.
        if(errMsgId != 5) {
            Toast.makeText(context, "Authentication error\n" + errString, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(context, "Authentication failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        Toast.makeText(context, "Authentication help\n" + helpString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        Toast.makeText(context, "Authorized!", Toast.LENGTH_LONG).show();
        // The stored values come back through getKeyString, so a missing key yields
        // Constant.NULL_STRING rather than null.
        LoginCustomer loginCustomer = new LoginCustomer();
        GlobalSharedPreference preference = new GlobalSharedPreference(context);
        preference.getKeyString(Constant.PERF_DEVICE_TOKEN);
        String baseUrl     = preference.getKeyString(Constant.PERF_BASE_URL);
        String email       = preference.getKeyString(Constant.PERF_USER_EMAIL);
        String password    = preference.getKeyString(Constant.PERF_USER_PASSWORD);

        JSONObject  mobileDeviceInfo = new JSONObject();
        // The device's ANDROID_ID goes into the "id" field sent with the login.
        String      androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            mobileDeviceInfo.put("id", androidId);
            GlobalSharedPreference preference1 = new GlobalSharedPreference(context);
            mobileDeviceInfo.put("model", android.os.Build.MODEL);
            mobileDeviceInfo.put("brand", android.os.Build.BRAND);
            mobileDeviceInfo.put("version", android.os.Build.VERSION.RELEASE);
            mobileDeviceInfo.put("manufacture", android.os.Build.MANUFACTURER);
            mobileDeviceInfo.put("token", preference1.getKeyString(Constant.PERF_DEVICE_TOKEN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginCustomer.start(email, password, mobileDeviceInfo.toString(), baseUrl, context, false);
    }

    public void stopScanning() {
        // Guards against a null signal when startAuth never ran, and against cancelling the same
        // signal twice.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
   }
}
