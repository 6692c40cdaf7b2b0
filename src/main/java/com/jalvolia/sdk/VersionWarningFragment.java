package com.jalvolia.sdk;

import android.app.Fragment;

/**
 * A warning about an outdated SDK version ("VersionWarningZoom"); the session removes any left over
 * from an earlier run.
 */
public class VersionWarningFragment extends Fragment {
}
