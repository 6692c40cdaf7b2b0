package com.jalvolia.sdk;

/**
 * Receives each session result. The callback is null when the session ended without a face scan
 * to check (cancel, timeout, lockout, licence).
 */
public interface JalvoLiaFaceScanProcessor {
    void processSessionResult(JalvoLiaSessionResult result, JalvoLiaFaceScanResultCallback callback);
}
