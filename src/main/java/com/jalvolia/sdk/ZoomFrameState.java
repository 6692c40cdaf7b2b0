/*
 * Two face-framing states: asking for the face to be framed, then framed.
 */
package com.jalvolia.sdk;

public enum ZoomFrameState {
    FRAME_YOUR_FACE,
    FACE_FRAMED
}
