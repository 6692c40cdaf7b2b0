package com.jalvolia.sdk;

/**
 * How far the face is from the camera, as the face-scan engine last judged it.
 */
public enum ZoomDistance {
    ZOOM_FAR,
    ZOOM_CLOSE
}
