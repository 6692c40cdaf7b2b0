package com.jalvolia.sdk;

/**
 * What follows a successful face scan when an ID scan is asked for.
 */
public enum JalvoLiaIDScanNextStep {
    SKIP,
    SELECTION_SCREEN
}
