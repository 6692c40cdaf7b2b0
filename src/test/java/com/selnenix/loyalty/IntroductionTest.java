package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selnenix.Util.GlobalSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The introduction (started by Android, nothing in the code starts it): slides by swipe or skip, then sign-up's country. */
@RunWith(AppRunner.class)
public class IntroductionTest {
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 205, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 210, 0));
    }

    @Test
    public void slidesThenCountryChoice() {
        Phone.setUp();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idleUntil(Phone::started);
        Phone.next();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        View skip = ((android.view.ViewGroup) intro.mainContainer).getChildAt(4);

        swipeLeft(intro.mainContainer);
        assertEquals(intro.getString(R.string.cash_to_card_title), intro.titleView.getText().toString());
        for (int i = 0; i < 4; i++) {
            skip.performClick();
        }
        assertEquals(intro.getString(R.string.sepa_title), intro.titleView.getText().toString());
        skip.performClick();

        assertEquals(SelectCountryActivity.class, Phone.next().getClass());
        assertTrue(intro.isFinishing());
        assertEquals(1, new GlobalSharedPreference(intro).getKeyInt("sawIntroductions"));
    }
}
