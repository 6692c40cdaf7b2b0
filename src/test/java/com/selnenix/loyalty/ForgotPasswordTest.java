/*
 * Drives the forgotten-password screen from the login screen against a freshly started local
 * server. First an unknown address must bring up the server's error; then a known one does. The
 * mailed password is then read back from the server's mail store and used to sign in.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A forgotten password is mailed (UK, then LT); an unknown address gets the server's answer. */
@RunWith(AppRunner.class)
public class ForgotPasswordTest {
    static final String JONAS = "jonas.petrauskas@example.com";

    @Before
    public void phone() {
        Phone.setUp();
    }

    @Test
    public void aNewPasswordIsMailedAndSignsIn() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.forget_password).performClick();
        ForgotPassword forgot = (ForgotPassword) Phone.next();
        forgot.email.setText("nobody@example.com");
        forgot.findViewById(R.id.send).performClick();
        // Phone.dialog() is a list of whole texts, so contains matches a full caption; this
        // reply's button reads "Ok" while the success dialog's reads "OK".
        Phone.idleUntil(() -> Phone.dialog().contains("Ok"));
        assertTrue(Phone.dialog().contains("Email address not exist"));

        forgot.email.setText(JONAS);
        forgot.findViewById(R.id.send).performClick();
        Phone.idleUntil(() -> Phone.dialog().contains("OK"));
        assertTrue(Phone.dialog().contains("Email sent, check your email address"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(forgot::isFinishing);
        assertTrue(forgot.isFinishing());

        List<com.google.gson.JsonObject> mails = Phone.server().store.mails(JONAS);
        String body = mails.get(mails.size() - 1).get("body").getAsString();
        login.emailField.setText(JONAS);
        // The greedy ".*" runs to the last " is ", so a body ending "…password is Ab12cd." becomes
        // "Ab12cd".
        login.passwordField.setText(body.replaceAll(".* is (\\w+)\\.", "$1"));
        login.findViewById(R.id.btn_sign_in).performClick();
        Phone.idleUntil(Phone::started);
        assertEquals(MainActivity.class, Phone.next().getClass());
    }
}
