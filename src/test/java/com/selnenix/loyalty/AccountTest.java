/*
 * Drives the signed-in customer's account screens under Robolectric. Each test signs in through
 * Phone, opens a menu card with open, acts on the views, and then checks both the screen and the
 * customer record in the stub server's store. The helper ok presses the latest dialog's positive
 * button and drains the main looper, so work queued by that button has run before the next
 * assertion. The password test changes the shared ANNA password and then restores it, because the
 * other tests sign in with the original password and the store is kept between tests.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Profile, change password, app settings, points and the customer's QR code. */
@RunWith(AppRunner.class)
public class AccountTest {
    /**
     * Email of the customer most tests sign in as; its password must be back at its starting value
     * when each test ends.
     */
    static final String ANNA = "anna.smith@example.com";

    /**
     * Clicks the card in the included menu layout with the given id and returns what Phone.next
     * reports, which callers cast to the screen that menu should start.
     */
    static Activity open(Activity from, int menu) {
        Global.getCardFromInclude(from.findViewById(menu)).performClick();
        return Phone.next();
    }

    /**
     * Presses the positive button of the most recent dialog and then idles the main looper, so
     * anything the button posts, such as starting the next activity, has run before the caller
     * looks.
     */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsTheCustomerAndSavesTheEditedFields() {
        String tom = "tom.brown@example.com";
        CustomerProfile profile = (CustomerProfile) open(Phone.signIn(tom, "Tom#2024"), R.id.profileMenu);
        // The profile fills its identity, minimum expiry date and occupation list after opening,
        // so the test waits for all three before it reads texts or saves.
        Phone.idleUntil(() -> profile.selectedIdentity != null && profile.minExpiryDate != null && !profile.occupationItems.isEmpty());
        assertEquals("Tom Brown", profile.customerName.getText().toString());
        assertEquals("Passport", profile.identityTypeInput.getText().toString());
        // Birth place is shown but must not be editable.
        assertFalse(profile.birthPlaceInput.isEnabled());

        profile.postalCodeInput.setText("YO1 9QL");
        profile.addressInput.setText("2 Bootham, York");
        profile.findViewById(R.id.btnSaveInfo).performClick();
        // Saving completes asynchronously, so the test waits until a new activity has started; the
        // next line expects it to be MainActivity.
        Phone.idleUntil(Phone::started);

        assertEquals(MainActivity.class, Phone.next().getClass());
        // The test reads the stored customer record, not the screen, to prove that the edited
        // fields reached the server.
        assertEquals("YO1 9QL", Phone.server().store.customer(tom).get("postalCode").getAsString());
        assertEquals("2 Bootham, York", Phone.server().store.customer(tom).get("address").getAsString());
    }

    @Test
    public void passwordIsChangedFromAppSettings() {
        AppSettingsActivity settings = (AppSettingsActivity) open(Phone.signIn(ANNA, "Anna#2024"), R.id.appSettings);
        settings.findViewById(R.id.txtPasswordChange).performClick();
        // change returns the activity started after the success dialog, and the test reopens the
        // change-password screen from that activity's own menu.
        Activity main = change((ChangePassword) Phone.next(), "Anna#2024", "Winter2025x");
        assertEquals("Winter2025x", Phone.server().store.customer(ANNA).get("_password").getAsString());
        change((ChangePassword) open(main, R.id.changePasswordMenu), "Winter2025x", "Anna#2024"); // as it was, for the other tests
        assertEquals("Anna#2024", Phone.server().store.customer(ANNA).get("_password").getAsString());
    }

    /**
     * Fills in the old, new and confirmation fields and checks that the match hint shows once new
     * and confirmation are equal. It then submits, waits for the success dialog, dismisses it with
     * ok and returns the next activity.
     */
    static Activity change(ChangePassword screen, String old, String pw) {
        screen.oldPasswordInput.setText(old);
        screen.newPasswordInput.setText(pw);
        screen.confirmPasswordInput.setText(pw);
        assertEquals(android.view.View.VISIBLE, screen.matchHint.getVisibility());
        screen.findViewById(R.id.btnChangePassword).performClick();
        Phone.idleUntil(() -> Phone.dialog().contains("Password changed"));
        ok();
        return Phone.next();
    }

    @Test
    public void aMismatchedOrTooShortPasswordIsRefusedAndNothingIsSent() {
        ChangePassword screen = (ChangePassword) open(Phone.signIn(ANNA, "Anna#2024"), R.id.changePasswordMenu);
        screen.oldPasswordInput.setText("Anna#2024");
        screen.newPasswordInput.setText("Winter2025x");
        screen.confirmPasswordInput.setText("Winter2025y");
        screen.findViewById(R.id.btnChangePassword).performClick();

        // A mismatch is caught before anything is sent: an error dialog appears and the match hint
        // is hidden.
        assertTrue(Phone.dialog().contains("Confirm password not match new password"));
        assertEquals(android.view.View.INVISIBLE, screen.matchHint.getVisibility());
        screen.newPasswordInput.setText(" Abc1234 "); // 7 characters once trimmed, as it would be sent
        screen.confirmPasswordInput.setText(" Abc1234 ");
        screen.findViewById(R.id.btnChangePassword).performClick();
        // The first dialog message must be the length error: seven trimmed characters is one short
        // of the eight-character minimum.
        assertTrue(Phone.dialog().get(0).startsWith("Password must be at least 8 characters"));
        // The stored password is unchanged, so neither refused attempt reached the server.
        assertEquals("Anna#2024", Phone.server().store.customer(ANNA).get("_password").getAsString());
    }

    @Test
    public void appSettingsChooseTheSignInMethodAndLogOut() {
        // Marks the device as secured by a lock screen before settings open; the device-lock
        // option is tested in that state.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        AppSettingsActivity settings = (AppSettingsActivity) open(Phone.signIn(ANNA, "Anna#2024"), R.id.appSettings);
        assertEquals(Constant.MOBILE_ANDROID_VERSION, ((TextView) settings.findViewById(R.id.version)).getText().toString());
        CheckBox password = settings.findViewById(R.id.chkEmailAndPassword), lock = settings.findViewById(R.id.chkDeviceLock);

        // Checking device lock stores LOGIN_UNLOCK and unchecks the password box; checking
        // password reverses both, so exactly one box is on after each click.
        lock.performClick();
        assertTrue(Phone.dialog().contains("Device Lock mode set as default login"));
        assertEquals(Constant.LOGIN_UNLOCK, settings.preferences.getKeyInt(Constant.PERF_LOGIN_METHOD));
        assertTrue(lock.isChecked() && !password.isChecked());
        ok();
        password.performClick();
        assertEquals(Constant.LOGIN_PASSWORD, settings.preferences.getKeyInt(Constant.PERF_LOGIN_METHOD));
        assertTrue(password.isChecked() && !lock.isChecked());
        ok();

        // Log out asks for confirmation first. After ok the app moves to the non-customer home
        // screen, and the server drops the _session entry asynchronously, hence the wait.
        settings.findViewById(R.id.btn_log_out).performClick();
        ok();
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
        Phone.idleUntil(() -> !Phone.server().store.customer(ANNA).has("_session"));
        assertFalse(Phone.server().store.customer(ANNA).has("_session"));
    }

    @Test
    public void pointsAreSentToAnotherCustomer() {
        TransferPoints points = (TransferPoints) open(Phone.signIn(ANNA, "Anna#2024"), R.id.tranferPointsMenu);
        // The starting balance comes from the store, so the test does not depend on earlier tests;
        // for example, 250 becomes 240 after sending 10.
        int had = Phone.server().store.customer(ANNA).get("point").getAsInt();
        // Waits until the label shows the stored balance, proving that the screen loaded it before
        // the transfer.
        Phone.idleUntil(() -> points.pointsLabel.getText().toString().equals("You currently have: " + had));
        points.pointsAmountInput.setText("10");
        points.customerIdInput.setText("1003");
        points.findViewById(R.id.btnTransfer).performClick();
        Phone.idleUntil(() -> Phone.dialog().contains("Points transferred"));

        assertEquals("You currently have: " + (had - 10), points.pointsLabel.getText().toString());
        assertEquals(had - 10, Phone.server().store.customer(ANNA).get("point").getAsInt());
    }

    @Test
    public void myCodeShowsTheCustomerIdAsAQrCode() throws Exception {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        // The noti_bottom view opens QRCodeActivity.
        main.findViewById(R.id.noti_bottom).performClick();
        QRCodeActivity qr = (QRCodeActivity) Phone.next();

        assertEquals("Customer ID: 1001", ((TextView) qr.findViewById(R.id.txtcustomerID)).getText().toString());
        // The bitmap behind imgBarCode is read pixel by pixel and decoded with ZXing's QR reader,
        // so the test checks what is encoded, not just that an image is shown.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgBarCode)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text must contain the customer id between CID markers; passing text as the
        // message shows the whole decoded string if the check fails.
        assertTrue(text, text.contains("CID:1001/CID"));
    }
}
