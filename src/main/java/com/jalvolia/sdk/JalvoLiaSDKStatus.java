package com.jalvolia.sdk;

/**
 * The SDK's state after initialization; only INITIALIZED lets a session past its licence check.
 */
public enum JalvoLiaSDKStatus {
    NEVER_INITIALIZED,
    INITIALIZED,
    INVALID_DEVICE_KEY_IDENTIFIER,
    KEY_INVALID,
    NETWORK_ISSUES,
    GRACE_PERIOD_EXCEEDED,
    DEVICE_LOCKED_OUT,
    ENCRYPTION_KEY_INVALID,
    DEVICE_IN_LANDSCAPE_MODE,
    DEVICE_IN_REVERSE_PORTRAIT_MODE
}
