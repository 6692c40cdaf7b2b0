/*
 * Checks the app's launch screen in two cases. With the network up, SplashActivity loads the
 * reference lists into Global, passes its version check and hands over to NonCustomerMainActivity.
 * With no active network, it shows a connection message and starts nothing. Each test builds the
 * activity through Robolectric's full setup, idles through Phone, then inspects what Phone.next
 * returns.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.selnenix.Util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start loads the reference data from the backend and reaches the welcome screen. */
@RunWith(AppRunner.class)
public class SplashTest {
    /**
     * Runs before each test, so both tests start from what Phone.setUp and Phone.openedBefore
     * prepare.
     */
    @Before
    public void phone() {
        Phone.setUp();
        Phone.openedBefore();
    }

    @Test
    public void startLoadsReferenceDataAndOpensWelcomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idleUntil(Phone::started);

        Activity welcome = Phone.next();
        assertEquals(NonCustomerMainActivity.class, welcome.getClass());
        assertTrue(splash.isFinishing());
        assertTrue(splash.versionOk);
        assertFalse(Global.allCountriesList.isEmpty());
        assertFalse(Global.sourceCountries.isEmpty());
        assertFalse(Global.allCurrenciesList.isEmpty());
        assertFalse(Global.sendingReason.isEmpty());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which is the case
        // the splash must detect here.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idleUntil(() -> false);

        assertEquals("Please check your internet connection", ((TextView) splash.statusText).getText().toString());
        // Null from Phone.next means no further screen was started, so the splash stayed on
        // screen.
        assertNull(Phone.next());
    }
}
