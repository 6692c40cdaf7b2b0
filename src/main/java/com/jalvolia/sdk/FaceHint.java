/*
 * Three constants naming hints about holding still and moving the face closer.
 */
package com.jalvolia.sdk;

public enum FaceHint {
    HOLD_STEADY,
    MOVE_FACE_CLOSER,
    MOVE_FACE_EVEN_CLOSER
}
