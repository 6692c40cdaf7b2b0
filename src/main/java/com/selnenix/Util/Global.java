/*
 * Process-wide static state and helpers for the app's screens. Reference lists (countries,
 * currencies, KYC questions, sending reasons) are kept in static collections. receivers and
 * remittances stay null until loaded, and the logout button nulls them again together with the
 * customer and RemittanceInfo. The other members are stateless helpers: OkHttp clients for the
 * Retrofit controllers, set-up of included input layouts through their shared view ids, character
 * filters and format checks, status texts and colors, and image decoding, resizing and Base64
 * encoding.
 */
package com.selnenix.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.selnenix.controller.Logout;
import com.selnenix.customeViews.CardContainer;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.customeViews.InputText;
import com.selnenix.entity.Country;
import com.selnenix.entity.Currency;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.Remittance;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.NonCustomerMainActivity;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.SplashActivity;
import com.selnenix.spinners.CurrencySpinner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Data loaded at start (countries, currencies, reasons) and the customer's lists, plus the
 * helpers the screens and controllers share: HTTP client, input set-up, validation, images.
 */
public class Global {

    public static HashMap<Integer, Country> allCountries = new HashMap<>();
    public static ArrayList<Country> allCountriesList = new ArrayList<>();
    public static ArrayList<Country> sourceCountries = new ArrayList<>();
    public static HashMap<Integer, Currency> allCurrencies = new HashMap<>();
    public static ArrayList<Currency> allCurrenciesList = new ArrayList<>();
    /**
     * Null rather than empty means not loaded yet; the logout confirmation sets both lists back to
     * null.
     */
    public static ArrayList<Receiver> receivers = null;
    public static ArrayList<Remittance> remittances = null;
    public static ArrayList<String> kycQuestions = new ArrayList<>();
    public static ArrayList<Integer> sendingCurrencies = new ArrayList<>();
    public static ArrayList<String> sendingReason = new ArrayList<>();

    // ---- HTTP

    public static OkHttpClient getClient() {
        // 30 seconds each for connect, read and write.
        return getClient(30, 30, 30);
    }

    /** Timeouts in seconds. */
    public static OkHttpClient getClient(int connect, int read, int write) {
        // Each call builds a separate client with its own connection pool and dispatcher.
        return new OkHttpClient.Builder()
                .connectTimeout(connect, TimeUnit.SECONDS)
                .readTimeout(read, TimeUnit.SECONDS)
                .writeTimeout(write, TimeUnit.SECONDS)
                .build();
    }

    // ---- strings

    public static String getEmptyString(String value) {
        return value == null ? "" : value;
    }

    public static boolean isEmptyString(String value) {
        // Whitespace-only text counts as empty, so "  " gives true; getEmptyString maps only null.
        return value == null || value.trim().isEmpty();
    }

    // ---- included input layouts (header_text, editText, menuAutocomplete)

    public static void setHeaderInputText(View include, String label) {
        // Layouts without a header_text view are left unchanged.
        TextView header = include.findViewById(R.id.header_text);
        if (header != null) header.setText(label);
    }

    public static void prepareTextHeader(View include, String label) {
        setHeaderInputText(include, label);
    }

    public static void prepareText(View include, String label) {
        setHeaderInputText(include, label);
    }

    public static void prepareText(View include, TextInputEditText input, int inputType, String label, InputFilter filter, int maxLength) {
        setHeaderInputText(include, label);
        // a flag alone (e.g. CAP_WORDS) is a flag of a text field
        input.setInputType((inputType & InputType.TYPE_MASK_CLASS) == 0 ? InputType.TYPE_CLASS_TEXT | inputType : inputType);
        // The length filter always comes last, so maxLength is checked against text that the
        // custom filter has already cut. With filter null, only the length limit applies.
        InputFilter length = new InputFilter.LengthFilter(maxLength);
        input.setFilters(filter == null ? new InputFilter[]{length} : new InputFilter[]{filter, length});
    }

    /** The include's root frame holds the component as its first child. */
    public static DropDownComponent getDropdownComponentFromInclude(View include) {
        // Throws ClassCastException if the include's root is not a ViewGroup or its first child is
        // another component type.
        return (DropDownComponent) ((ViewGroup) include).getChildAt(0);
    }

    public static CurrencySpinner getSpinnerComponenetFromInclude(View include) {
        return (CurrencySpinner) ((ViewGroup) include).getChildAt(0);
    }

    public static CardContainer getCardFromInclude(View include) {
        return (CardContainer) ((ViewGroup) include).getChildAt(0);
    }

    public static AutoCompleteTextView getAutoCompleteTextViewFromInput(View include) {
        return include.findViewById(R.id.menuAutocomplete);
    }

    public static TextInputEditText getTextInputEditTextFromInput(View include) {
        // Uses the same editText id as getEditTextFromInput; each returns the view typed as its
        // caller expects, and a view of another type fails the cast.
        return include.findViewById(R.id.editText);
    }

    public static InputText getEditTextFromInput(View include) {
        return include.findViewById(R.id.editText);
    }

    // ---- input filters and validation

    /** Keeps only the characters matching the pattern. */
    private static InputFilter filterOf(final String allowed) {
        // By the InputFilter contract, returning null accepts the typed or pasted text unchanged
        // and a string replaces it. Example with the digit filter: pasting "a1b2" tests each
        // character and returns "12".
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // String.matches needs the whole one-character string to match the class, and it
                // compiles the pattern anew for each character.
                if (String.valueOf(c).matches(allowed)) kept.append(c);
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    public static InputFilter getCharactersFilter() {
        // Letters and digits of any script, space, and . , / # ' ( ) -.
        return filterOf("[\\p{L}\\p{N} .,/#'()\\-]");
    }

    public static InputFilter getNamesFilter() {
        // Letters of any script, space, apostrophe and hyphen.
        return filterOf("[\\p{L} '\\-]");
    }

    public static InputFilter getNumberFilter() {
        return filterOf("[0-9]");
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** At least 8 characters with a capital, a small letter and a digit. */
    public static boolean isValidPassword(String password) {
        // Each .*X.* check finds the class anywhere: "Abcdefg1" passes, "abcdefg1" fails for the
        // missing capital, and "Abc1" fails on length.
        return password != null && password.length() >= 8 && password.matches(".*[A-Z].*")
                && password.matches(".*[a-z].*") && password.matches(".*[0-9].*");
    }

    public static boolean isValidPassword(String password, String confirmPassword) {
        // False when either value is null or the two differ; password is checked first, so a null
        // password never reaches equals.
        return isValidPassword(password) && password.equals(confirmPassword);
    }

    public static void showNotValidPassDialog(Context context) {
        Constant.showDialog(context, "Invalid Password", "Password must be at least 8 characters and contain a capital letter, a small letter and a digit, and match its confirmation.", "Ok");
    }

    public static boolean areValidNames(String names) {
        // Runs of letters joined by a single space, apostrophe or hyphen: "Ab-Cd Ef'Gh" passes,
        // while a double space or a trailing separator fails.
        return names != null && names.matches("[\\p{L}]+([ '\\-][\\p{L}]+)*");
    }

    /** IBAN: country code, check digits and account, mod 97 of the rearranged number is 1. */
    public static boolean isValidIBAN(String iban) {
        if (iban == null) return false;
        // Spaces are dropped and letters upper-cased before checking, so grouped lower-case input
        // is accepted.
        String value = iban.replace(" ", "").toUpperCase(Locale.ROOT);
        // Shape only: 15 to 34 characters, made of two letters, two digits, then letters or
        // digits.
        if (!value.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return false;
        StringBuilder digits = new StringBuilder();
        // The first four characters move to the end, and each character becomes its base-36 value:
        // 0-9 as themselves and A to Z as 10 to 35, so "AB12" at the end becomes "101112".
        for (char c : (value.substring(4) + value.substring(0, 4)).toCharArray())
            digits.append(Character.digit(c, 36));
        // BigInteger is needed because the digit string can reach 68 digits, far beyond a long.
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    public static boolean isValidSwift(String swift) {
        // Trimmed and upper-cased, then six letters, two letters or digits, and an optional block
        // of three, giving 8 or 11 characters.
        return swift != null && swift.trim().toUpperCase(Locale.ROOT).matches("[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?");
    }

    public static boolean isValidPostalCode(String postalCode) {
        // 3 to 10 characters after trimming, beginning and ending with a letter or digit, with
        // spaces and hyphens only inside: "12-345" passes and "-1234" fails.
        return postalCode != null && postalCode.trim().matches("[A-Za-z0-9][A-Za-z0-9 \\-]{1,8}[A-Za-z0-9]");
    }

    // ---- texts and formats

    /** A sample number for the hint, e.g. "(+44 xxxxxxxxxx)". */
    public static String getCountryMobileExample(String dcc, int maxMob) {
        StringBuilder sample = new StringBuilder("(");
        // A '+' is added when missing. Example: dcc "44" with maxMob 4 gives "(+44 xxxx)", an
        // empty dcc gives "(xxxx)", and maxMob 0 gives "(+44 )".
        if (!isEmptyString(dcc)) sample.append(dcc.startsWith("+") ? dcc : "+" + dcc).append(" ");
        for (int i = 0; i < maxMob; i++) sample.append("x");
        return sample.append(")").toString();
    }

    public static DecimalFormat initDecimalExchangerFormatter() {
        // Always four decimals, so 1.5 prints as "1.5000".
        return new DecimalFormat("0.0000");
    }

    public static DecimalFormat initDecimalCurrency() {
        return DecimalManager.get().getDecimalFormatter();
    }

    public static String getErrorCurrency(String side, String countryName) {
        return "No " + side + " currency is selected for " + countryName + ", please choose one.";
    }

    public static String getServiceTypeName(String code) {
        // A code that matches none of the five service types gives the empty string.
        if (Constant.SERVICE_TYPE_CASH_TO_CARD_CODE.equals(code)) return Constant.SERVICE_TYPE_CASH_TO_CARD_STR;
        if (Constant.SERVICE_TYPE_CASH_PICKUP_CODE.equals(code)) return Constant.SERVICE_TYPE_CASH_PICKUP_STR;
        if (Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE.equals(code)) return Constant.SERVICE_TYPE_BANK_ACCOUNT_STR;
        if (Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE.equals(code)) return Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR;
        if (Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE.equals(code)) return Constant.SERVICE_TYPE_CASH_TO_DOOR_STR;
        return "";
    }

    // ---- transaction status (7999 waiting for payment, 8001 paid, 8002 paid out, 8003 cancelled, 8005 suspended)

    public static String getTransactionStatus(int status) {
        // Any other code, for example 8000 or 8004, reads as Processing.
        switch (status) {
            case 7999: return "Waiting for payment";
            case 8001: return "Paid";
            case 8002: return "Paid out";
            case 8003: return "Cancelled";
            case 8005: return "Suspended";
            default: return "Processing";
        }
    }

    public static int getTransactionStatusColor(int status) {
        // Unknown codes get blue, and 7999 is the only status with the accent color.
        switch (status) {
            case 8001:
            case 8002: return R.color.greenColor;
            case 8003:
            case 8005: return R.color.red;
            case 7999: return R.color.colorAccent;
            default: return R.color.blue;
        }
    }

    public static int getTransactionStatusBackgroundColor(int status) {
        // 7999 has no case here, so it shares the waiting background with every unknown code.
        switch (status) {
            case 8001:
            case 8002: return R.drawable.status_paid_background;
            case 8003:
            case 8005: return R.drawable.status_cancelled_background;
            default: return R.drawable.status_waiting_background;
        }
    }

    // ---- device

    public static boolean isEmulator() {
        // True as soon as any one build property looks like a known emulator or generic SDK image.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /** The country of the SIM (or network), looked up by short name; null when unknown. */
    public static Country getUserCountry(Context context) {
        String iso = SplashActivity.getUserCountry(context);
        if (iso == null) return null;
        // Linear, case-insensitive search over allCountries; an empty map gives null.
        for (Country country : allCountries.values())
            if (iso.equalsIgnoreCase(country.getShortName())) return country;
        return null;
    }

    public static void closeKeyBoard(Activity activity, View view) {
        // Hides the keyboard for the window the given view is attached to.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // A new view is used when nothing has focus, so closeKeyBoard never receives null.
        if (view == null) view = new View(activity);
        closeKeyBoard(activity, view);
    }

    // ---- images

    /** The picked image turned upright by its EXIF orientation; null when it cannot be read. */
    public static Bitmap getFixedImageFromResultPick(Uri uri, Context context) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Below API 24 the image is returned as decoded, because ExifInterface(InputStream)
            // needs API 24.
            if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return bitmap;
            in = context.getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            in.close();
            // Only the three plain rotations are handled; mirrored or transposed orientations give
            // 0, and the bitmap is returned unrotated.
            int angle = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (angle == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Scaled down to fit maxWidth x maxHeight, keeping the aspect ratio. */
    public static Bitmap getResizedBitMap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;
        // Scale is capped at 1, so images are never enlarged. Example: 4000x3000 into 1000x1000
        // gives min(0.25, 0.333) = 0.25, which is 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale == 1f) return bitmap;
        // Each side stays at least 1 pixel after rounding.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Base64 of the JPEG of the image fitted into maxWidth x maxHeight. */
    public static String getStringImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap must not be null, because compress is called on what getResizedBitMap
        // returns; JPEG quality is 90.
        getResizedBitMap(bitmap, maxWidth, maxHeight).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // Base64.DEFAULT wraps the output in lines, and the line breaks stay in the returned
        // string.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String getExtenstionFromUri(Uri uri, Context context) {
        // The MIME type known to the content resolver comes first; without one, the extension is
        // taken from the URI path.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        return extension != null ? extension : getExtenstionFromPath(uri.getPath());
    }

    public static String getExtenstionFromPath(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Text after the last dot, lower-cased: "IMG.JPG" gives "jpg", and a path with no dot
        // gives "".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static void setAvatar(Context context, int avatar, ImageView imageView) {
        // Looks up a drawable named av plus the number, so 3 gives av3; a missing resource leaves
        // the image view unchanged.
        int resId = context.getResources().getIdentifier("av" + avatar, "drawable", context.getPackageName());
        if (resId != 0) imageView.setImageResource(resId);
    }

    // ---- shared screen parts

    /** Logout with confirmation: ends the session on the server, clears it here, back to the welcome screen. */
    public static void manageLogOutButton(View button, final Context context) {
        button.setOnClickListener(v -> Constant.showDialog(context, "Logout", "You are about to logout, are you sure? ", "Yes", (dialog, which) -> {
            // The server logout starts only when a customer is logged in.
            if (Constant.customer != null) new Logout().start(Constant.customer.getId());
            context.startActivity(new Intent(context, NonCustomerMainActivity.class));
            // The welcome screen is started before finishAffinity closes the current activities.
            if (context instanceof Activity) ((Activity) context).finishAffinity();
            // Local session state is cleared after the navigation: the customer, the cached lists
            // and the remittance in progress.
            Constant.customer = null;
            receivers = null;
            remittances = null;
            RemittanceInfo.getInstance().setRemittance(null);
            RemittanceInfo.getInstance().setReceiver(null);
        }, "No", (dialog, which) -> dialog.dismiss()));
    }

    /** Each social icon opens its page; the addresses are settings (string resources). */
    public static void fetchSocialLinks(Social social, final Context context) {
        // views and links are parallel arrays matched by index, and null icons are skipped.
        View[] views = {social.getFaceBook(), social.getTwitter(), social.getYoutube(), social.getInstaGram(), social.getLinkdn()};
        int[] links = {R.string.url_facebook, R.string.url_twitter, R.string.url_youtube, R.string.url_instagram, R.string.url_linkedin};
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) continue;
            // Read once per icon and captured by that icon's click listener.
            final String link = context.getString(links[i]);
            views[i].setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }
    }
}
