/*
 * Holds process-wide static state together with key strings, numeric codes and labels shared
 * across the app, plus helpers that build and show themed alert dialogs. Many fields are public
 * static and not final, so any class can change them at runtime and every later reader sees the
 * new value; customer, bank, SESSION_NUMBER and the base URLs are examples. Each dialog helper
 * wraps the context in the AlertDialogCustom theme and sets a window animation before show(). The
 * helpers return the dialog so the caller can close it, except for showConfirmDialog and
 * showDialogWithNoTitle. The two-button showDialog overloads funnel into the nine-argument
 * version.
 */
package com.selnenix.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;

import com.selnenix.entity.Bank;
import com.selnenix.entity.Customer;
import com.selnenix.loyalty.R;

import unnamed.TextHelper;

public class Constant {
    public static String  BASE_URL = "";
    public static String BASE_URL_UK = "";
    public static String BASE_URL_LT = "";

    public static final String PAYPAL_GBP_CLIENT_ID = "";
    public static final String PAYPAL_EUR_CLIENT_ID = "";
    public static final String PAYPAL_USD_CLIENT_ID = "";

    /**
     * Key strings: changing one orphans any value already stored or passed under the old key.
     */
    public static final String IS_FROM_REGISTER = "isFromRegister";
    public static final String IS_REM_VIEW = "isRemView";
    public static final String PREF_NOTIFICATIONS_ENABLED = "notEnabled";
    public static final String REC_INTENT_DESTINATION = "intentRecDestination";
    public static final String REC_INTENT_TYPE = "intentRecType";
    public static final String TELDABEX_IS_DEMO_ENVIRONMENT = "TELDABEX_IS_DEMO_ENVIRONMENT";

    public static final String REMITTANCE_NOT_FOUND = "Remittance Not Found";
    /**
     * Network codes are zero-padded strings, so they must be compared as strings;
     * NETWORK_CODE_SHIFT and SERVICE_PROVIDER_SHIFT hold the same text.
     */
    public static final String NETWORK_CODE_CONTACT = "0070";
    public static final String NETWORK_CODE_SHIFT = "0052";
    public static final String NETWORK_CODE_UREMIT = "0053";
    /**
     * Not final and starts at 0, so any class may overwrite it and the change is seen
     * process-wide.
     */
    public static long   SESSION_NUMBER     =   0;
    public static int    MAX_PENDING_REMITTANCES_COUNT      = 5;
    /**
     * Computed once at class initialization from MAX_PENDING_REMITTANCES_COUNT. Because that field
     * is declared just above, it already holds 5 at this point; later changes to the count do not
     * rebuild this message.
     */
    public static String MAX_PENDING_REMITTANCES_COUNT_MSG  = TextHelper.appendAndBuild(TextHelper.startBuilder("You have "), Constant.MAX_PENDING_REMITTANCES_COUNT, " pending transfers.\nPlease wait until payment completed.");
    public static String BASE_URL_TELDABEX ="";

    /**
     * Shared current customer and bank, null until some other code assigns them, so readers need a
     * null check.
     */
    public static       Customer    customer                        = null;
    public static       Bank        bank                            = null;
    /**
     * Customer status values are distinct ints from 1 to 5, with NEW taking 5 rather than the
     * lowest number.
     */
    public static final int         CUSTOMER_STATUS_NEW             = 5;   ///NEW
    public static final int         CUSTOMER_STATUS_APPROVED        = 1;
    public static final int         CUSTOMER_STATUS_WAITING_NORMAL_APPROVAL   = 2;
    public static final int         CUSTOMER_STATUS_WAITING_TELDABEX_APPROVAL   = 3;
    public static final int         CUSTOMER_STATUS_REJECTED_TELDABEX = 4;

    public static String TELDABEX_TOKEN           = "";
    public static String TELDABEX_USERNAME        = "";
    public static String TELDABEX_PASSWORD        = "";
    public static String TELDABEX_ID              = "";
    /**
     * Each service type has a zero-padded string code and a display label, paired by field name;
     * none are final, so runtime code may replace them.
     */
    public static String SERVICE_TYPE_CASH_TO_CARD_CODE         = "0074";
    public static String SERVICE_TYPE_CASH_PICKUP_CODE          = "0036";
    public static String SERVICE_TYPE_BANK_ACCOUNT_CODE         = "0035";
    public static String SERVICE_TYPE_CASH_TO_MOBILE_CODE       = "0069";
    public static String SERVICE_TYPE_CASH_TO_DOOR_CODE         = "0073";
    public static String SERVICE_TYPE_CASH_TO_CARD_STR          = "Card Top-up";
    public static String SERVICE_TYPE_CASH_PICKUP_STR           = "Cash Pickup";
    public static String SERVICE_TYPE_BANK_ACCOUNT_STR          = "Bank Account";
    public static String SERVICE_TYPE_CASH_TO_MOBILE_STR        = "Mobile Top-up";
    public static String SERVICE_TYPE_CASH_TO_DOOR_STR          = "Cash to Door";

    public static String SERVICE_PROVIDER_SHIFT= "0052";

    /**
     * LOGIN_PASSWORD is -1, the same as NULL_VALUE, so a login method that was never stored reads
     * back from getKeyInt as password login.
     */
    public static final int LOGIN_UNLOCK        = 2;
    public static final int LOGIN_FINGERPRINT   = 3;
    public static final int LOGIN_PASSWORD      = -1;
    public static final int TELDABEX_MODE_TEST    = 1001;//MODE_TEST
    public static final String INTRODUCTION     = "sawIntroductions";
    /**
     * Number of fraction digits used by DecimalManager.get(): 2 gives the pattern 0.00, while 0 or
     * less gives 0 with no decimal point.
     */
    public static       int    DECIMAL_PLACES   = 2;
    /**
     * Mutable process-wide counters and flags, shared by every reader and reset only when some
     * class writes them.
     */
    public static int countRemittances          = 0;
    public static boolean customerLoginSuccess  = false;
    public static boolean customerLoginFailed   = false;

    /**
     * Payment method ids 1 to 4, each distinct.
     */
    public static int PAYMENT_METHOD_CASH       = 1;
    public static int PAYMENT_METHOD_BANK       = 2;
    public static int PAYMENT_METHOD_TRUSTLY    = 3;
    public static int PAYMENT_METHOD_FIRE       = 4;

    public static int CLIENT_TYPE               = 2;

    public static int OPERATION_ADD     = 1;
    public static int OPERATION_UPDATE  = 2;

    public static int MOBILE_TYPE                   = 4;
    /**
     * CUSTOMER_STATUS_ACTIVE equals CUSTOMER_STATUS_APPROVED (1). STATUS_ACTIVE and
     * STATUS_INACTIVE use a separate 1001/1002 range, and STATUS_ACTIVE also equals
     * TELDABEX_MODE_TEST.
     */
    public static int CUSTOMER_STATUS_ACTIVE        = 1;
    public static int STATUS_ACTIVE                 = 1001;
    public static int STATUS_INACTIVE               = 1002;
    public static int REMITTANCE_STATUS_SUSPENDED   = 8005;
    /**
     * Integer.valueOf parses "-1" at class load, giving -1; GlobalSharedPreference.getKeyInt
     * returns it for a missing key.
     */
    public static int NULL_VALUE = Integer.valueOf("-1");

    /**
     * Name of the one SharedPreferences file that GlobalSharedPreference opens.
     */
    public static String SHARED_PREF="myPref";
    public static String TAG="ShiftWallet";
    /**
     * Default that GlobalSharedPreference.getKeyString returns when a key is absent.
     */
    public static String NULL_STRING = "";
    /**
     * Mutable email state, starting unconfirmed, null and 0 until other code sets it.
     */
    public static boolean emailConfirmed   = false;
    public static String email             = null;
    public static int emailSent            = 0;

    public static String MOBILE_ANDROID_VERSION = "3.3.1";

    /**
     * Nineteen distinct ints, 1 to 19, declared in one statement; because none repeat, callers can
     * switch on them, for example on the callerActivity passed through
     * CalcFeesManager.manageDestCountries.
     */
    public static int
        ACTIVITY_LOCATION=1, ACTIVITY_SPLASH =2, ACTIVITY_USER =3, ACTIVITY_CALC_FEES =4,
        ACTIVITY_SEND =5, ACTIVITY_RESEND =6 , ACTIVITY_RECEIVERS =7, ACTIVITY_RECEIVER_PROFILE =8,
        ACTIVITY_MAIN =9, ACTIVITY_REGISTER =10, ACTIVITY_LOG =11, ACTIVITY_INBOX =12, 
        ACTIVITY_CUSTOMER_PROFILE =13, ACTIVITY_TRANSACTIONS =14, ACTIVITY_BANK_FILTER =15,
        ACTIVITY_RECEIVER_CARD =16, ACTIVITY_CONFIRM_REMITTANCE =17, ACTIVITY_FIRE_WEB_VIEW_UPDATE =18,
        ACTIVITY_FIRE_WEB_VIEW_CHECK =19
    ;

    /**
     * Preference keys used with GlobalSharedPreference; FingerprintHandler reads the token, base
     * URL, email and password under these keys.
     */
    public static String   PERF_DEVICE_TOKEN     = "token";
    public static String   PERF_DEVICE_ID        = "loginid";
    public static String   PERF_LOGIN_METHOD     = "loginMethod";
    public static String   PERF_USER_EMAIL       = "email";
    public static String   PERF_USER_PASSWORD    = "password";
    public static String   PERF_USER_ID          = "customerId";
    public static String   PERF_LOGGED           = "logged";
    public static String   PERF_STATUS           = "status";
    public static String   PERF_GROUP_ID         = "groupId";
    public static String   PERF_COUNTRY_ID       = "countryId";
    public static String   PERF_TELDABEX_ID        = "teldabex_id";
    public static String   PERF_BASE_URL         = "baseurl";
    public static String   PERF_DECIMAL_PLACES   = "decimalPlaces";
    public static String   PERF_RECEIVER_COUNTRY_ID    = "receiverCountryId";


    /**
     * Response codes to compare against results: the first three are parsed from strings at class
     * load and the rest are literals. ErrorHandler's first overload switches on the literals 9005
     * and 9071 rather than on these names.
     */
    public static int                   OPERATION_SUCCESSFULLY              = Integer.valueOf("9000");
    public static int                   OPERATION_SUCCESSFULLY_PENDING      = Integer.valueOf("9995");
    public static int                   INVALID_INPUT_DATA                  = Integer.valueOf("9998");
    public static int                   ERROR_SERVICE_NOT_AVAILABLE         = 9005;
    public static int                   ERROR_ALREADY_DATA_FOUND            = 9052;
    public static int                   ERROR_ALREADY_DATA_FOUND_PENDING    = 9053;
    public static int                   ERROR_ALREADY_DATA_FOUND_REJECTED   = 9056;
    public static int                   ERROR_SESSION_HAS_BEEN_TERMINATED   = 9071;
    public static int                   ERROR_REACH_MAX_RECEIVERS_COUNT     = 9285;
    public static int                   ERROR_ALREADY_LOGGED_FROM_WEB       = 9294;
    public static int                   ERROR_ERROR_404                     = 404; //Error could not connect to server
    public static int                   ERROR_ERROR_401                     = 401; //Error Unauthorized

    
    /**
     * Two-button confirm dialog: Continue runs onSubmit and Cancel dismisses. The one-element
     * array lets the anonymous Cancel listener reach a dialog that does not yet exist when the
     * listener is built, since captured locals must be effectively final.
     */
    public static void showConfirmDialog (Context context, String msg, DialogInterface.OnClickListener onSubmit) {
        final AlertDialog[] alertDialog = new AlertDialog[1];

        alertDialog[0] = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage (msg)
                .setPositiveButton ("Continue", onSubmit)
                .setNegativeButton ("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the array slot at click time, when create() has already filled it.
                        alertDialog[0].dismiss();
                    }
                }).create();
        // The window exists once create() has built the dialog, and the animation has to be set
        // before show() for the opening to use it.
        alertDialog[0].getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;   //style id
        alertDialog[0].show();
    }
    
    /**
     * One-button notice whose button only dismisses; it can also be cancelled, and it returns the
     * shown dialog so callers can close it early.
     */
    public static AlertDialog showDialog (@NonNull Context context, @NonNull String title, @NonNull String msg, @NonNull String btn) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("")
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        // Uses FadeDialogAnimation, where the other helpers use SlidingDialogAnimation.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.FadeDialogAnimation;   //style id
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Message with a single Ok button that dismisses; nothing is returned, so the caller cannot
     * close it from code.
     */
    public static void showDialogWithNoTitle (Context context, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage (msg)
                .setPositiveButton ("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;   //style id
        alertDialog.show();
    }

    /**
     * Cannot be cancelled, so the user leaves only through btn, whose onDismiss listener decides
     * what follows; ErrorHandler passes an ErrorDismissListener here.
     */
    public static AlertDialog showDialog (@NonNull Context context, @NonNull String title, @NonNull String msg, @NonNull String btn, @NonNull DialogInterface.OnClickListener onDismiss) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("")
                .setMessage(msg)
                .setCancelable(false)               //For Blocking Cancellation on crossing the dialog
                .setPositiveButton(btn, onDismiss)
                .create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;   //style id
        alertDialog.show();
        return alertDialog;
    }
    
    /**
     * Delegates to the nine-argument overload with the neutral text and listener both set to null.
     */
    public static AlertDialog showDialog (@NonNull Context context, @NonNull String title, @NonNull String msg, @NonNull String positive, @NonNull DialogInterface.OnClickListener onPositiveClick, @NonNull String negative, @NonNull DialogInterface.OnClickListener onNegativeClick) {
        return showDialog(context, title, msg, positive, onPositiveClick, negative, onNegativeClick, null, null);
    }

    /** The same dialog with a third, neutral choice (none when neutral is null). */
    public static AlertDialog showDialog (@NonNull Context context, @NonNull String title, @NonNull String msg, @NonNull String positive, @NonNull DialogInterface.OnClickListener onPositiveClick, @NonNull String negative, @NonNull DialogInterface.OnClickListener onNegativeClick, String neutral, DialogInterface.OnClickListener onNeutralClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle("")
                .setMessage (msg)
                .setCancelable(false)               //For Blocking Cancellation on crossing the dialog
                .setPositiveButton (positive, onPositiveClick)
                .setNegativeButton (negative, onNegativeClick)
                .setNeutralButton (neutral, onNeutralClick)
                .create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;   //style id
        alertDialog.show();
        return alertDialog;
    }

    /** The same dialog; each listener is handed the button pressed, and the dialog closes. */
    public static AlertDialog showDialog (@NonNull Context context, @NonNull String title, @NonNull String msg, @NonNull String positive, @NonNull View.OnClickListener onPositiveClick, @NonNull String negative, @NonNull View.OnClickListener onNegativeClick) {
        // The cast to AlertDialog holds because the nine-argument overload builds an AlertDialog.
        // getButton maps the pressed index to its Button view, the argument a View.OnClickListener
        // expects.
        return showDialog(context, title, msg, positive, (dialog, which) -> onPositiveClick.onClick(((AlertDialog) dialog).getButton(which)),
                negative, (dialog, which) -> onNegativeClick.onClick(((AlertDialog) dialog).getButton(which)));
    }
}
