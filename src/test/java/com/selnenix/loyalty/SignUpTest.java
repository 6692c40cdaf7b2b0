/*
 * Tests sign-up from the welcome screen through email verification. The @Before method picks the
 * United Kingdom on the country screen and keeps the email screen with its first page, the
 * credentials form. fill() submits the credentials; typeCode() enters the code read from the test
 * server's store into the second page, one character per box. After the code is accepted, the
 * positive button leads to document upload, and the neutral button leads to the customer-ID path:
 * haveCustomerId() and registerWithId() reach the two-page personal-data form, which date() and
 * fromGallery() complete through the date pickers and the image chooser. message() reads the
 * latest alert and gives "" when there is none, so the polling conditions can call it before any
 * alert exists.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.adapter.RegisterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

/**
 * Sign up from the welcome screen: country, email and password, the mailed code, "Complete Registration".
 * A customer of the counter (id 1003, no app account) registers with the customer id, then picks a login method.
 */
@RunWith(AppRunner.class)
public class SignUpTest {
    private EmailRegisterActivity screen;
    private FragmentRegisterEP form;

    @Before
    public void toSignUpForm() {
        Phone.setUp();
        Phone.welcome().findViewById(R.id.btn_sign_up).performClick();
        SelectCountryActivity country = (SelectCountryActivity) Phone.next();
        country.findViewById(R.id.select_country_container).performClick();
        Phone.pick("United Kingdom");
        ((ViewGroup) country.findViewById(R.id.select_country_container).getParent()).getChildAt(2).performClick(); // Continue
        screen = (EmailRegisterActivity) Phone.next();
        form = (FragmentRegisterEP) ((RegisterAdapter) screen.cViewPager.getAdapter()).fragments[0];
    }

    private void fill(String email, String password) {
        form.emailEditText.requestFocus();
        shadowOf(screen).setCurrentFocus(form.emailEditText); // Robolectric keeps the activity's focus apart
        form.emailEditText.setText(email);
        form.passwordEditText.setText(password);
        form.confirmPasswordEditText.setText(password);
        // One click checks the box; fill() runs once per test, so it ends checked.
        form.agreeCheckBox.performClick();
        // The button is looked up in the fragment's own view.
        form.getView().findViewById(R.id.btn_continue).performClick();
    }

    private void typeCode(String code) {
        FragmentVerifyEmail verify = (FragmentVerifyEmail) ((RegisterAdapter) screen.cViewPager.getAdapter()).fragments[1];
        for (int i = 0; i < code.length(); i++) {
            // Box i gets the code's i-th character, so the code must not have more characters than
            // there are boxes.
            verify.codeInputs[i].setText(code.substring(i, i + 1));
        }
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The empty string keeps startsWith and contains safe while no alert has been shown yet.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void signUpReachesCompleteRegistration() {
        String email = "new.customer@example.com";
        fill(email, "Secret#2024");
        // Page 1, the code entry, is shown only after the server accepts the email.
        Phone.idleUntil(() -> screen.cViewPager.getCurrentItem() == 1);
        assertEquals(1, screen.cViewPager.getCurrentItem());

        // The mailed code is read from the server's store, since no mail is received in the test.
        String code = Phone.server().store.emailCode(email);
        typeCode(code);
        Phone.idleUntil(() -> message().startsWith("Click continue"));

        JsonObject customer = Phone.server().store.customer(email);
        assertNotNull(customer);
        // The United Kingdom pick is stored as country 1.
        assertEquals(1, customer.get("country").getAsInt());
        GlobalSharedPreference prefs = new GlobalSharedPreference(screen);
        // The confirmed email is kept in the shared preferences.
        assertEquals(email, prefs.getKeyString(Constant.PERF_USER_EMAIL));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(Phone::started);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocumentIdentifier.class.getName(), next.getComponent().getClassName());
        // The email screen finishes once the next screen is started.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void usedEmailOffersLogin() {
        fill("anna.smith@example.com", "Secret#2024");
        Phone.idleUntil(() -> message().equals("Email already exist"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(Phone::started);
        assertEquals(LoginActivity.class, Phone.next().getClass());
        // No code was stored for the existing email, so none was mailed.
        assertNull(Phone.server().store.emailCode("anna.smith@example.com"));
    }

    @Test
    public void weakPasswordIsRefusedBeforeAnyRequest() {
        fill("weak.pass@example.com", "secret2024");
        // No wait is needed: the alert appears without a reply, and no code is stored afterwards.
        assertTrue(message().startsWith("Password must be"));
        assertNull(Phone.server().store.emailCode("weak.pass@example.com"));
    }

    @Test
    public void wrongCodeIsRefused() {
        String email = "wrong.code@example.com";
        fill(email, "Secret#2024");
        Phone.idleUntil(() -> screen.cViewPager.getCurrentItem() == 1);
        String code = Phone.server().store.emailCode(email);
        // The wrong code differs from the real one at least in its first digit: a real code
        // "13579" is answered with "22222", any code not starting with 1 with "11111".
        typeCode(code.startsWith("1") ? "22222" : "11111");
        Phone.idleUntil(() -> message().contains("Invalid verification code"));
        assertEquals("Invalid verification code", message());
        // No customer record is created for a refused code.
        assertNull(Phone.server().store.customer(email));
    }

    /** Sets the date picker the program opened last; returns the date it kept (pickers stay within their bounds). */
    private static String date(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: date(1990, 2, 14) sets 14 March and returns "1990-3-14", with 1
        // added to the month.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DatePicker p = d.getDatePicker();
        // The date is read back from the picker, so a date outside its bounds comes back clamped.
        return p.getYear() + "-" + (p.getMonth() + 1) + "-" + p.getDayOfMonth();
    }

    /** The user's gallery hands the image the screen asked for. */
    private static void fromGallery(RegisterActivity screen, View photo, String name) {
        photo.performClick();
        // Item 1 of the photo source list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Choose from Gallery"
        Uri uri = Uri.parse("content://gallery/" + name);
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4YaMBRwzEcQDxwxLBXOwG1wAAAABJRU5ErkJggg==");
        // The screen reading this URI through its content resolver gets these PNG bytes.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result goes back as the answer to the chooser intent the screen started.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The email confirmed, "Complete Registration" → "I have a customer ID". */
    private HaveCustomerIdActivity haveCustomerId(String email, String password) {
        fill(email, password);
        Phone.idleUntil(() -> screen.cViewPager.getCurrentItem() == 1);
        typeCode(Phone.server().store.emailCode(email));
        Phone.idleUntil(() -> message().startsWith("Click continue"));
        // The neutral button of the success prompt starts the customer-ID path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Phone.idleUntil(Phone::started);
        assertTrue(screen.isFinishing());
        return (HaveCustomerIdActivity) Phone.next();
    }

    private RegisterActivity registerWithId(String id) {
        HaveCustomerIdActivity have = haveCustomerId("ravi.patel@example.com", "Ravi#2024x");
        ((EditText) have.findViewById(R.id.customer_id_text)).setText(id);
        have.findViewById(R.id.btn_continue).performClick();
        Phone.idleUntil(Phone::started);
        // Returns null when the ID was refused and no screen started; callers then read the alert.
        return Phone.started() ? (RegisterActivity) Phone.next() : null;
    }

    @Test
    public void registerWithCustomerIdStoresTheCustomerAndLeadsToLogin() {
        RegisterActivity register = registerWithId("1003");
        FirstInfoRegisterFragment first = register.firstInfoFragment;
        // The birth-date calendar and the occupation and income lists must all have loaded before
        // the form is filled.
        Phone.idleUntil(() -> first.dateCalendar != null && !first.occupations.isEmpty() && !first.sourcesOfIncome.isEmpty());
        first.firstNameInput.setText("Ravi");
        first.lastNameInput.setText("Patel");
        first.mobileInput.setText("07700900456");
        first.birthPlaceInput.setText("Pune");
        first.addressInput.setText("3 Mill Lane, Leicester");
        // Giving a field focus opens its picker, and Phone.pick then chooses the row.
        first.nationalityView.requestFocus();
        Phone.pick("India");
        first.birthDateView.requestFocus();
        assertEquals("1990-3-14", date(1990, 2, 14));
        first.occupationView.requestFocus();
        Phone.pick("Engineer");
        first.sourceOfIncomeView.requestFocus();
        Phone.pick("Salary");
        first.getView().findViewById(R.id.btnContinueCustomer).performClick();
        ShadowLooper.idleMainLooper();

        SecondInfoRegisterFragment second = register.secondInfoFragment;
        // The identity type comes already set from the counter's record for this customer ID.
        Phone.idleUntil(() -> second.dateCalendar != null && second.selectedIdentity != null);
        assertEquals("Passport", second.identityTypeView.getText().toString()); // the counter's record
        second.identityNumberInput.setText("P7781234");
        second.issuePlaceInput.setText("London");
        second.expiryDateView.requestFocus();
        // Month 5 is June, so the expiry date is 30 June 2031.
        date(2031, 5, 30);
        fromGallery(register, second.getView().findViewById(R.id.take_image_click), "selfie.png");
        fromGallery(register, second.getView().findViewById(R.id.take_image_identity_front_click), "passport.png");
        second.continueButton.performClick();
        Phone.idleUntil(Phone::started);

        JsonObject stored = Phone.server().store.customer("ravi.patel@example.com");
        assertEquals(1003, stored.get("customerId").getAsInt());
        assertEquals("P7781234", stored.get("identityNumber").getAsString());
        assertEquals(4, stored.get("nationality").getAsInt());
        assertEquals("png", stored.getAsJsonObject("_identitys").get("ext").getAsString());
        // More than 100 characters shows the image data itself was stored, not an empty field.
        assertTrue(stored.getAsJsonObject("_identity").get("image").getAsString().length() > 100);
        assertEquals(2, stored.get("status").getAsInt());

        Phone.next().findViewById(R.id.btn_lets_start).performClick();
        Settings settings = (Settings) Phone.next();
        settings.findViewById(R.id.btnEmailAndPassword).performClick();
        assertEquals(LoginActivity.class, Phone.next().getClass());
        // After email and password is chosen, the stored login method reads -1.
        assertEquals(-1, new GlobalSharedPreference(settings).getKeyInt(Constant.PERF_LOGIN_METHOD));
    }

    @Test
    public void birthDateStopsAtTheCountrysLegalAge() {
        // The no-ID path opens the same registration form without a customer ID.
        haveCustomerId("young.one@example.com", "Young#2024").findViewById(R.id.btn_no_id).performClick();
        FirstInfoRegisterFragment first = ((RegisterActivity) Phone.next()).firstInfoFragment;
        Phone.idleUntil(() -> first.dateCalendar != null);
        first.birthDateView.requestFocus();
        long latest = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
        // The picker's latest date is 18 years before today, compared as a date in the system time
        // zone because getMaxDate() returns epoch milliseconds.
        assertEquals(LocalDate.now().minusYears(18), Instant.ofEpochMilli(latest).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    @Test
    public void customerIdBeyondAnIntIsRefused() {
        // 99,999,999,999 is greater than Integer.MAX_VALUE (2,147,483,647), and the ID is refused
        // with "Enter customer ID".
        assertNull(registerWithId("99999999999"));
        assertEquals("Enter customer ID", message());
    }

    @Test
    public void customerIdWithAnAccountIsRefused() {
        // 1001 already has an app account, so it cannot be registered again.
        assertNull(registerWithId("1001"));
        assertEquals("This customer already has an account, please log in", message());
    }
}
