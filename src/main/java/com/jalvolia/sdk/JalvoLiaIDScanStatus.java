package com.jalvolia.sdk;

/**
 * How the ID-scan part that may follow a face scan ended.
 */
public enum JalvoLiaIDScanStatus {
    SUCCESS,
    UNSUCCESSFUL,
    USER_CANCELED,
    SKIPPED,
    TIMED_OUT
}
