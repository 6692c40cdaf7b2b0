/*
 * The phases a session can be in: face scan, ID scan and results.
 */
package com.jalvolia.sdk;

public enum SessionPhase {
    FACE_SCAN,
    ID_SCAN,
    RESULTS
}
