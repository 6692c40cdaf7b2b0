package com.jalvolia.sdk;

/**
 * The outcome of the ID-scan part of a session.
 */
public final class JalvoLiaIDScanResult {
    private final JalvoLiaIDScanStatus status;

    public JalvoLiaIDScanResult(JalvoLiaIDScanStatus status) {
        this.status = status;
    }

    public JalvoLiaIDScanStatus getStatus() {
        return status;
    }
}
