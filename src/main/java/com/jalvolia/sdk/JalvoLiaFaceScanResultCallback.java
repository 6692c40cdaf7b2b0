package com.jalvolia.sdk;

/**
 * Handed to the app with a completed face scan: the app reports its server check through it.
 */
public interface JalvoLiaFaceScanResultCallback {

    /** Moves the results screen's progress bar; the fraction runs from 0 to 1. */
    void uploadProgress(float progress);

    /** The server accepted the face scan: the session shows success and ends. */
    void succeed();

    /** The server check did not pass: the session ends. */
    void cancel();
}
