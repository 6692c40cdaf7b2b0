package com.jalvolia.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The face-scan session Activity the app starts. The processor that gets the session's results
 * cannot travel in an Intent, so it is held here for the session.
 */
public class JalvoLiaSessionActivity extends JalvoLiaSessionActivityImpl {
    /** The ID-scan processor of a session that goes on to an ID scan; a face-only session has none. */
    static Object activeInstance;
    static JalvoLiaFaceScanProcessor processor;

    public static void createAndLaunchSession(Activity activity, JalvoLiaFaceScanProcessor processor, String sessionToken) {
        JalvoLiaSessionActivity.processor = processor;
        Intent intent = new Intent(activity, JalvoLiaSessionActivity.class);
        intent.putExtra("sessionToken", sessionToken);
        activity.startActivity(intent);
    }
}
