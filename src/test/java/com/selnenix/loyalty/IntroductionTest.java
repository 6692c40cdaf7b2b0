/*
 * Starts the app on a phone where the introduction has not been marked as seen. It steps through
 * the slides by one swipe and repeated skips, then follows sign-up to the registration screen. A
 * second start then checks that the welcome screen opens instead.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The introduction: opened by the first start, slides by swipe or skip, then sign-up; once seen, the start opens the welcome screen. */
@RunWith(AppRunner.class)
public class IntroductionTest {
    /**
     * Sends a down, move and up sequence within 100 ms that travels 200 pixels left while drifting
     * only 10 down, so it reads as a horizontal swipe.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 205, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 210, 0));
    }

    @Test
    public void firstStartShowsTheSlidesThenSignUp() {
        Phone.setUp();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idleUntil(Phone::started);
        IntroductionActivity intro = (IntroductionActivity) Phone.next();
        // The skip control is taken as the fifth child of the slide container.
        View skip = ((android.view.ViewGroup) intro.mainContainer).getChildAt(4);

        swipeLeft(intro.mainContainer);
        assertEquals(intro.getString(R.string.cash_to_card_title), intro.titleView.getText().toString());
        // One swipe and four skips reach the SEPA slide; the next skip leaves the introduction.
        for (int i = 0; i < 4; i++) {
            skip.performClick();
        }
        assertEquals(intro.getString(R.string.sepa_title), intro.titleView.getText().toString());
        skip.performClick();

        SelectCountryActivity country = (SelectCountryActivity) Phone.next();
        assertTrue(intro.isFinishing());
        country.findViewById(R.id.select_country_container).performClick();
        Phone.pick("United Kingdom");
        ((android.view.ViewGroup) country.findViewById(R.id.select_country_container).getParent()).getChildAt(2).performClick(); // Continue
        assertEquals(EmailRegisterActivity.class, Phone.next().getClass());

        // After the introduction has run once, this start goes to the welcome screen instead.
        Robolectric.buildActivity(SplashActivity.class).setup(); // the next start
        Phone.idleUntil(Phone::started);
        assertEquals(NonCustomerMainActivity.class, Phone.next().getClass());
    }
}
