/*
 * Keeps failure times in shared preferences as one comma-joined string of epoch milliseconds.
 * Recording a failure drops entries older than the window and appends the current time. The
 * lockout check counts the entries still inside the window. Both methods synchronize on the class,
 * so a read and its write-back cannot interleave.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts failed face scans on this device. After MAX_FAILED_ATTEMPTS failures within
 * LOCKOUT_WINDOW_MS the device is locked out until the oldest of them leaves the window.
 */
final class LockoutUtil {
    static final int MAX_FAILED_ATTEMPTS = 5;
    static final long LOCKOUT_WINDOW_MS = 5 * 60 * 1000L;
    private static final String PREFS = "jalvolia_lockout";
    private static final String FAILURES = "failures";

    private LockoutUtil() {
    }

    static synchronized boolean isLockedOut(Context context) {
        return recentFailures(context, System.currentTimeMillis()).size() >= MAX_FAILED_ATTEMPTS;
    }

    static synchronized void recordFailedAttempt(Context context) {
        long now = System.currentTimeMillis();
        List<String> failures = recentFailures(context, now);
        failures.add(Long.toString(now));
        // Only the pruned list is written back, so the stored string does not keep growing.
        // apply() saves asynchronously.
        prefs(context).edit().putString(FAILURES, TextUtils.join(",", failures)).apply();
    }

    private static List<String> recentFailures(Context context, long now) {
        List<String> recent = new ArrayList<>();
        for (String time : prefs(context).getString(FAILURES, "").split(",")) {
            // An empty stored string splits into one empty piece, which is skipped. Example: with
            // now at 400000 and a failure at 50000, the gap is 350000 ms, outside the 300000 ms
            // window, so the failure is dropped.
            if (!time.isEmpty() && now - Long.parseLong(time) < LOCKOUT_WINDOW_MS) {
                recent.add(time);
            }
        }
        return recent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
