package com.jalvolia.sdk;

/**
 * Which side of the ID is captured again.
 */
public enum JalvoLiaIDScanRetryMode {
    FRONT,
    BACK
}
