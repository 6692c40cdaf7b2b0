/*
 * Signs a customer in with email and password, the device lock-screen credential or biometrics,
 * then turns the server reply into the shared Constant.customer session. onCreate closes the
 * screen on rooted devices or emulators, wires the buttons and, depending on the stored login
 * method, may open the credential or biometric prompt straight away. Every route ends in
 * LoginCustomer.start with this activity and a base URL; loginResponse handles the reply for that
 * URL. The credential and biometric routes reuse the email and password kept in
 * GlobalSharedPreference, which loginResponse writes after a successful typed login. A failed
 * reply from the UK URL is retried against the LT URL before an error is shown.
 */
package com.selnenix.loyalty;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scottyab.rootbeer.RootBeer;
import com.selnenix.Util.Constant;
import com.selnenix.Util.ErrorHandler;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.LoginCustomer;
import com.selnenix.dialogs.CustomProgressDialog;
import com.selnenix.entity.Customer;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextHelper;

public class LoginActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    public EditText emailField,passwordField;
    /**
     * Password of the attempt in progress. Each route sets it just before LoginCustomer.start, and
     * loginResponse copies it into Constant.customer, because the response itself carries no
     * password.
     */
    public String password="";
    /**
     * Created fresh for each typed, credential or web-conflict attempt; loginResponse dismisses it
     * only when it is not null, since the biometric routes show the loader overlay instead.
     */
    public CustomProgressDialog progressDialog;
    /**
     * Must be assigned before showDeviceCredentialPrompt runs, because that method dereferences
     * it; every caller assigns it first.
     */
    public KeyguardManager keyguardManager;
    public ImageView unlockImage,fingerprintImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login2);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);

        // Returning right after finish() stops the rest of onCreate, so no listeners are wired and
        // no prompt is opened on a rooted device.
        RootBeer rootObject = new RootBeer(this);
        if (rootObject.isRooted()){
            finish();
            return;
        }

        if (Global.isEmulator()){
            finish();
            return;
        }

        // Email keyboard for the address; the password field has suggestions off, masks its text,
        // and uses Done, which the editor listener below turns into a login attempt.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordField.setTransformationMethod( PasswordTransformationMethod.getInstance());
        passwordField.setImeOptions (EditorInfo.IME_ACTION_DONE);

        unlockImage = findViewById(R.id.imgunlock);
        fingerprintImage = findViewById(R.id.imgfinger);

        unlockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                showDeviceCredentialPrompt();

            }
        });

        fingerprintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBiometricPrompt();
            }
        });


        // From API 23 the fingerprint icon is hidden when the package manager reports no
        // fingerprint feature. Below that, androidx BiometricManager is asked instead, and only
        // BIOMETRIC_ERROR_NO_HARDWARE hides the icon; any other result, such as no enrolled
        // fingerprints, leaves it visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {

                // Device doesn't support fingerprint authentication
                fingerprintImage.setVisibility(View.INVISIBLE);

            }
        }else{
            BiometricManager biometricManager = BiometricManager.from(this);

            switch (biometricManager.canAuthenticate()) {
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:

                    fingerprintImage.setVisibility(View.INVISIBLE);

                    break;

                default:

                    break;
            }
        }

        final GlobalSharedPreference _config = new GlobalSharedPreference(this);

        // Read once here and captured by the listeners, so a change to the stored method while
        // this screen is open is not seen until it is created again.
        final int loginMethodInt = _config.getKeyInt(Constant.PERF_LOGIN_METHOD);



        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: both fields empty and method LOGIN_UNLOCK opens the device credential
                // prompt; LOGIN_FINGERPRINT opens the biometric prompt; a value that is neither of
                // these nor LOGIN_PASSWORD does nothing. With LOGIN_PASSWORD, or when either field
                // has text, attemptLogin runs and validates.
                if( ( emailField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty() )
                        && (loginMethodInt != Constant.LOGIN_PASSWORD ) ){

                    if( loginMethodInt == Constant.LOGIN_UNLOCK ){
                        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        showDeviceCredentialPrompt();
                    }else if( loginMethodInt == Constant.LOGIN_FINGERPRINT ){
                        showBiometricPrompt();
                    }

                }else {
                    attemptLogin(LoginActivity.this);
                }

            }
        });


        (findViewById(R.id.forget_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(myIntent);
            }
        });

        // At start-up, any stored method other than LOGIN_PASSWORD and LOGIN_UNLOCK falls into the
        // else branch and opens the biometric prompt.
        if (loginMethodInt != Constant.LOGIN_PASSWORD ) {
            if( loginMethodInt == Constant.LOGIN_UNLOCK ){
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                showDeviceCredentialPrompt();
            }else{
                showBiometricPrompt();
            }
        }

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin(LoginActivity.this);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // of Done still runs after attemptLogin.
                return false;
            }
        });
    }

    /**
     * Checks run in order: empty email, email format, empty trimmed password, then network. Each
     * failure shows a dialog and returns before a progress dialog exists. The emptiness check uses
     * TextHelper.textOf, while the format check uses the trimmed raw text.
     */
    public static void attemptLogin(LoginActivity activity) {

        final String email = TextHelper.textOf(activity.emailField);
        // Check for a valid Email address.
        if (email.isEmpty()) {

            Constant.showDialog(activity, "Validation Error", activity.getString(R.string.enter_email), "OK");

            return;
        }

        if( !Global.isEmailValid(activity.emailField.getText().toString().trim()) ){
            Constant.showDialog(activity,"Validation Error",activity.getString(R.string.invalid_email_address),"OK");
            return;
        }

        if (activity.passwordField.getText().toString().trim().isEmpty()) {
            Constant.showDialog(activity,"Validation Error",activity.getString(R.string.enter_password),"OK");
            return;
        }

        final ConnectivityManager connMgr =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means there is no default connection, so no request is sent.
        if(!(connMgr.getActiveNetworkInfo() != null)){

            Constant.showDialog(activity,"Internet connection",activity.getString(R.string.internet_connection) ,"OK");

            return;
        }

        final LoginCustomer loginCustomer = new LoginCustomer();
        GlobalSharedPreference _config = new GlobalSharedPreference(activity);

        _config.getKeyString(Constant.PERF_DEVICE_TOKEN);

        // show progress bar
        activity.progressDialog = new CustomProgressDialog(activity);
        activity.progressDialog.show();
        // Stored before the delayed start so that loginResponse finds the password when it builds
        // the customer.
        activity.password = TextHelper.textOf(activity.passwordField);

        // The request starts 500 ms later on the main looper, after the progress dialog is shown.
        // The email is captured now, but the password is read from the field again when the
        // runnable runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loginCustomer.start(email, TextHelper.textOf(activity.passwordField), activity.buildDeviceInfo().toString(),Constant.BASE_URL_UK,activity,false);
            }
        }, 500);

    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock screen is set up, hence
     * the error dialog. Otherwise the outcome arrives in onActivityResult under request code 1338.
     */
    public final void showDeviceCredentialPrompt()
    {
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Transaction Verification", "please enter your device password to verify transaction");
        if (intent == null) {
            Constant.showDialog(this,"Error","You must set lock type from device settings","OK");
            return;
        }
        startActivityForResult(intent, 1338);
    }


    /**
     * On API 30 and up this uses the framework BiometricPrompt limited to BIOMETRIC_WEAK; older
     * versions use the androidx prompt. The inline executors run callbacks on the thread that
     * delivers them, and view changes are still wrapped in runOnUiThread. On success both paths
     * log in with the stored email and password against the UK URL.
     */
    public final void showBiometricPrompt()
    {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // An empty description and no confirmation step mean a recognised biometric succeeds
            // without an extra tap; the Cancel listener adds nothing to the prompt's own
            // dismissal.
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(this)
                    .setTitle("Authentication required")
                    .setDescription("")
                    .setConfirmationRequired(false)
                    .setAllowedAuthenticators (Authenticators.BIOMETRIC_WEAK)
                    .setNegativeButton("Cancel", new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            command.run();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build();

            biometricPrompt.authenticate(new CancellationSignal(), new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            }, new BiometricPrompt.AuthenticationCallback() {
                // Errors, including the user cancelling, and rejected attempts hide the loader
                // overlay that success may have shown, returning the screen to its idle state.
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    final LoginCustomer loginCustomer = new LoginCustomer();
                    GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);

                    _config.getKeyString(Constant.PERF_DEVICE_TOKEN);
                    // These come from preferences written by loginResponse after an earlier
                    // successful typed login; the biometric check itself supplies no credentials.
                    final String email = _config.getKeyString(Constant.PERF_USER_EMAIL);
                    final String psw = _config.getKeyString(Constant.PERF_USER_PASSWORD);
                    final String url = Constant.BASE_URL_UK;


                    // The animated preloader is loaded with Glide into the static image view, and
                    // the loader overlay is shown while the request runs, instead of the progress
                    // dialog used by the typed login.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView progressBar = findViewById(R.id.progressBarStatic);
                            Glide.with(LoginActivity.this).load(R.raw.preloader).into(progressBar);

                            findViewById(R.id.loader).setVisibility(View.VISIBLE);
                        }
                    });
                    // Set before start, as in every route, so the customer built in loginResponse
                    // carries this password.
                    LoginActivity.this.password = psw;
                    loginCustomer.start(email, psw, buildDeviceInfo().toString(),url,LoginActivity.this,false);
                }
            });


        }

        else{


            // The androidx variant covers versions below API 30, with the same success flow as the
            // framework path above.
            androidx.biometric.BiometricPrompt biometricPrompt = new androidx.biometric.BiometricPrompt(this, new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            }, new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    final LoginCustomer loginCustomer = new LoginCustomer();
                    GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);

                    _config.getKeyString(Constant.PERF_DEVICE_TOKEN);
                    final String email = _config.getKeyString(Constant.PERF_USER_EMAIL);
                    final String psw = _config.getKeyString(Constant.PERF_USER_PASSWORD);
                    final String url = Constant.BASE_URL_UK;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView progressBar = findViewById(R.id.progressBarStatic);
                            Glide.with(LoginActivity.this).load(R.raw.preloader).into(progressBar);

                            findViewById(R.id.loader).setVisibility(View.VISIBLE);
                        }
                    });
                    LoginActivity.this.password = psw;
                    loginCustomer.start(email, psw, buildDeviceInfo().toString(),url,LoginActivity.this,false);

                }
            });

            // The androidx builder requires negative button text when device credentials are not
            // allowed as a fallback; without it, build() throws.
            androidx.biometric.BiometricPrompt.PromptInfo promptInfo = new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Auth Required")
                    .setDescription("FingerPrint")
                    .setNegativeButtonText("Cancel")
                    .build();

            biometricPrompt.authenticate(promptInfo);

        }


    }

    /**
     * Device description sent with every login, as JSON with keys id (ANDROID_ID), model, brand,
     * version, manufacture and token (the stored device token). On a rooted device or emulator
     * finish() is called, but the method still builds and returns the object. On JSONException the
     * stack trace is printed and the partly filled object is returned.
     */
    public final JSONObject buildDeviceInfo() {

        RootBeer rootObject = new RootBeer(this);
        if (rootObject.isRooted()){
            finish();
        }

        if (Global.isEmulator()){
            finish();
        }

        JSONObject data = new JSONObject();
        try {
            String android_id
                    = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);

            GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);
            data.put("id",android_id);

            data.put("model", Build.MODEL);
            data.put("brand", Build.BRAND);
            data.put("version",Build.VERSION.RELEASE);
            data.put("manufacture",Build.MANUFACTURER);

            data.put("token",_config.getKeyString(Constant.PERF_DEVICE_TOKEN));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Handles a login reply. resultId OPERATION_SUCCESSFULLY builds the customer session;
     * ERROR_ALREADY_LOGGED_FROM_WEB offers a forced retry; any other result retries on the LT URL
     * when url was the UK one, and otherwise reports the error. The url argument is the base URL
     * the request was sent to.
     */
    public void loginResponse(JsonObject response, String url) {

        if (response.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {

            Constant.customer = new Customer();

            JsonObject response_obj = response.get("resultJSON").getAsJsonObject();

            // The status comes from "status", or from "teldabexStatus" when "status" is absent;
            // "status" wins when both are present.
            if( response_obj.has("status") ){
                Constant.customer.setStatus(response_obj.get("status").getAsInt());
            }else if( response_obj.has("teldabexStatus")){
                Constant.customer.setStatus(response_obj.get("teldabexStatus").getAsInt());
            }

            // Example: status 4 opens MainActivity; status 0 or 6 ends in the rejection message.
            if( Constant.customer.getStatus() >= 1 && Constant.customer.getStatus() <= 5 ){
                // Later requests use whichever server accepted this login, UK or LT.
                Constant.BASE_URL = url;
                Intent i = new Intent(this, MainActivity.class);

                // customerId, first, last, nationality, email, identityIdType, gender and country
                // are read without a has() check. If one is missing, Gson's get returns null and
                // the next call throws NullPointerException.
                Constant.customer.setId(response_obj.get("customerId").getAsInt());
                Constant.customer.setFirst(response_obj.get("first").getAsString());
                Constant.customer.setLast(response_obj.get("last").getAsString());
                if( response_obj.has("mid") ){
                    Constant.customer.setMid(response_obj.get("mid").getAsString());
                }
                Constant.customer.setNationality(response_obj.get("nationality").getAsInt());

                if( response_obj.has("nationalNumber") ){
                    Constant.customer.setNationalNumber(response_obj.get("nationalNumber").getAsString());
                }else{
                    Constant.customer.setNationalNumber("");
                }

                Constant.customer.setEmail(response_obj.get("email").getAsString());


                // Taken from the field set by the route that started this attempt, not from the
                // response.
                Constant.customer.setPassword(password);

                if( response_obj.has("mobile") ){
                    Constant.customer.setMobile(response_obj.get("mobile").getAsString());
                }

                if( response_obj.has("address") ){
                    Constant.customer.setAddress(response_obj.get("address").getAsString());
                }

                if( response_obj.has("birthdate") ){
                    Constant.customer.setBirthDate(response_obj.get("birthdate").getAsString());
                }

                if( response_obj.has("birthPlace") ){
                    Constant.customer.setBirthPlace(response_obj.get("birthPlace").getAsString());
                }

                Constant.customer.setIdentityId(response_obj.get("identityIdType").getAsInt());
                if( response_obj.has("identityIssuePlace") ){
                    Constant.customer.setIdentityIssue(response_obj.get("identityIssuePlace").getAsString());
                }

                if( response_obj.has("identityExpiryDate") ){
                    Constant.customer.setIdentityExpiry(response_obj.get("identityExpiryDate").getAsString());
                }

                if( response_obj.has("identityNumber") ){
                    Constant.customer.setIdentityNumber(response_obj.get("identityNumber").getAsString());
                }

                if( response_obj.has("postalCode") ){
                    Constant.customer.setPostalCode(response_obj.get("postalCode").getAsString());
                }

                if( response_obj.has("occupation") ){
                    Constant.customer.setOccupation(response_obj.get("occupation").getAsString());
                }

                // The image arrives as a JSON array of numbers. Each number is narrowed to a byte,
                // so 255 becomes -1, and the bytes are decoded into a Bitmap. decodeByteArray
                // returns null when the bytes are not a supported image.
                if(response_obj.has("image")){
                    JsonArray imageJsonArr = response_obj.get("image").getAsJsonArray();

                    byte[] image = new byte[imageJsonArr.size()];
                    for ( int j = 0 ; j< imageJsonArr.size() ; j++ ){
                        image[j] =  Double.valueOf(imageJsonArr.get(j).getAsDouble()).byteValue();
                    }

                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    Constant.customer.setBitmap(bitmap);
                }

                if(response_obj.has("sessionNumber"))
                    Constant.SESSION_NUMBER = response_obj.get("sessionNumber").getAsLong();

                Constant.customer.setGender(response_obj.get("gender").getAsInt());
                Constant.customer.setCountryId(response_obj.get("country").getAsInt());

                if( response_obj.has("point") ){
                    Constant.customer.setPoints(response_obj.get("point").getAsInt());
                }

                if( response_obj.has("sourceOfIncome") ){
                    Constant.customer.setSourceOfIncome(response_obj.get("sourceOfIncome").getAsString());
                }

                if( response_obj.has("lastKycUpdate") ){
                    Constant.customer.setLastKYCUpdate(response_obj.get("lastKycUpdate").getAsString());
                }

                // The user id and country id are persisted so they outlive this activity.
                GlobalSharedPreference _config = new GlobalSharedPreference(this);
                _config.setKeyInt(Constant.PERF_USER_ID, Constant.customer.getId());

                _config.setKeyInt(Constant.PERF_COUNTRY_ID, Constant.customer.getCountryId());

                // Only non-empty typed fields overwrite the stored credentials. Credential and
                // biometric logins leave both fields empty, so the saved pair stays. The email is
                // stored trimmed; the password is stored as typed.
                if (!emailField.getText().toString().isEmpty()) {
                    _config.setKeyString(Constant.PERF_USER_EMAIL, emailField.getText().toString().trim());
                }

                if (!passwordField.getText().toString().isEmpty()) {
                    _config.setKeyString(Constant.PERF_USER_PASSWORD, passwordField.getText().toString());
                }

                boolean isNotEnabled = _config.getKeyBoolean("notEnabled");
                _config.setKeyBoolean("notEnabled", isNotEnabled);

                // PERF_LOGGED set to 1 records that a session is active.
                _config.setKeyInt(Constant.PERF_LOGGED, 1);
                if( progressDialog != null ){
                    progressDialog.dismiss();
                }
                startActivity(i);
                // finishAffinity closes this activity and those below it in the task, so Back from
                // MainActivity does not return to the login screen.
                finishAffinity();
            }else if( Constant.customer.getStatus() ==2 || Constant.customer.getStatus() == 3 ){
                if( progressDialog != null ){
                    progressDialog.dismiss();
                }
                Constant.showDialogWithNoTitle(this, "Your account is waiting for approval.");

            }
            else {
                if( progressDialog != null ){
                    progressDialog.dismiss();
                }
                Constant.showDialogWithNoTitle(this, "Your account has been rejected.");
            }

        } else if( response.get("resultId").getAsInt() == Constant.ERROR_ALREADY_LOGGED_FROM_WEB ){
            // Both the loader overlay and the progress dialog are cleared, since either may be
            // showing depending on how the attempt started.
            findViewById(R.id.loader).setVisibility(View.GONE);
            if( progressDialog != null ){
                progressDialog.dismiss();
            }
            Constant.showDialog(this
                    ,"Warning"
                    ,response.get("resultMessage").getAsString()
                    ,"Login"
                    , new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Choosing Login repeats the attempt with the stored credentials
                            // against the same url, passing true as the last argument where first
                            // attempts pass false.
                            final LoginCustomer loginCustomer = new LoginCustomer();
                            GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);

                            _config.getKeyString(Constant.PERF_DEVICE_TOKEN);
                            final String email = _config.getKeyString(Constant.PERF_USER_EMAIL);
                            final String psw = _config.getKeyString(Constant.PERF_USER_PASSWORD);

                            if( progressDialog != null ){
                                progressDialog.dismiss();
                            }
                            progressDialog = new CustomProgressDialog(LoginActivity.this);
                            progressDialog.show();

                            LoginActivity.this.password = psw;
                            loginCustomer.start(email, psw, buildDeviceInfo().toString(),url,LoginActivity.this,true);
                        }}

                    ,"Cancel"
                    , new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                        }});
        } else {

            // Any other result from the UK URL starts a second attempt on the LT URL, keeping the
            // progress indicator visible. When the email field is empty, as after a credential or
            // biometric login, the stored credentials are used; otherwise the typed ones are.
            if (url.equals(Constant.BASE_URL_UK)) {

                String ltUrl = Constant.BASE_URL_LT;
                final LoginCustomer loginCustomer = new LoginCustomer();

                String email;
                String psw;

                if( emailField.getText().toString().trim().isEmpty() ) {

                    GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);

                    email = _config.getKeyString(Constant.PERF_USER_EMAIL);
                    psw = _config.getKeyString(Constant.PERF_USER_PASSWORD);
                }else{
                    email = TextHelper.textOf(emailField);
                    psw = TextHelper.textOf(passwordField);
                }


                password = psw;
                loginCustomer.start(email, psw, buildDeviceInfo().toString(),ltUrl,this,true);

            } else {

                // This branch runs for a failure from any URL other than BASE_URL_UK, which
                // includes the LT retry.
                if( progressDialog != null ){
                    progressDialog.dismiss();
                }

                findViewById(R.id.loader).setVisibility(View.GONE);

                // "Invalid Data" is used only when the response has no resultMessage; ErrorHandler
                // receives the resultId together with that text.
                String result_msg = "Invalid Data";

                if(response.has("resultMessage")){
                    result_msg = response.get("resultMessage").getAsString();
                }

                ErrorHandler errorHandler = new ErrorHandler();
                errorHandler.handleGenericResponse(LoginActivity.this,response.get("resultId").getAsInt(), result_msg);

            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 1338 matches the request code used in showDeviceCredentialPrompt. A cancelled or failed
        // confirmation returns another result code and leaves the screen as it is.
        if (requestCode == 1338 && resultCode == RESULT_OK) {

            final LoginCustomer loginCustomer = new LoginCustomer();
            GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);

            final String email = _config.getKeyString(Constant.PERF_USER_EMAIL);
            final String psw = _config.getKeyString(Constant.PERF_USER_PASSWORD);
            final String url = Constant.BASE_URL_UK;

            // The stored credentials are used because the lock-screen check proves only who holds
            // the device and supplies none.
            progressDialog = new CustomProgressDialog(LoginActivity.this);
            progressDialog.show();

            LoginActivity.this.password = psw;
            loginCustomer.start(email, psw, buildDeviceInfo().toString(),url,LoginActivity.this,false);

        }


    }

    @Override
    public void onBackPressed() {
        // The local password shadows the field. When either stored credential is empty,
        // NonCustomerMainActivity is opened with BackFromLogin=1 before this screen finishes;
        // otherwise Back only finishes it.
        final GlobalSharedPreference _config = new GlobalSharedPreference(LoginActivity.this);
        String email = _config.getKeyString(Constant.PERF_USER_EMAIL);
        String password = _config.getKeyString(Constant.PERF_USER_PASSWORD);

        if( email.isEmpty() || password.isEmpty() ){
            Intent intent = new Intent(this,NonCustomerMainActivity.class);
            intent.putExtra("BackFromLogin",1);
            startActivity(intent);
        }

        finish();
    }
}
