package com.jalvolia.sdk;

/**
 * The licence the SDK was initialized with and what its check found.
 */
final class LicenseManager {

    enum LicenseState {
        NOT_CHECKED,
        VALID,
        INVALID,
        IN_GRACE_PERIOD
    }

    static String licenseKey;
    static LicenseState licenseState = LicenseState.NOT_CHECKED;

    private LicenseManager() {
    }
}
