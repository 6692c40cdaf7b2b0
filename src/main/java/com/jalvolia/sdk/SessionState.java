package com.jalvolia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * What the face-scan engine last found, read by the session screen for its hints.
 */
final class SessionState {
    private static volatile ZoomDistance zoomDistance = ZoomDistance.ZOOM_FAR;
    private static volatile FaceHint faceHint = FaceHint.MOVE_FACE_CLOSER;
    private static volatile boolean sessionActive;
    private static volatile boolean frontSide = true;
    private static int lightingMode;
    private static final Map<String, Integer> settings = new HashMap<>();

    private SessionState() {
    }

    static ZoomDistance getZoomDistance() {
        return zoomDistance;
    }

    static FaceHint getFaceHint() {
        return faceHint;
    }

    /** Set by the engine for each frame it looks at. */
    static void update(ZoomDistance distance, FaceHint hint) {
        zoomDistance = distance;
        faceHint = hint;
    }

    static synchronized void reset() {
        zoomDistance = ZoomDistance.ZOOM_FAR;
        faceHint = FaceHint.MOVE_FACE_CLOSER;
        sessionActive = false;
        frontSide = true;
        settings.clear();
    }

    static synchronized void setLightingMode(int mode) {
        lightingMode = mode;
    }

    static synchronized void setSetting(String name, int value) {
        settings.put(name, value);
    }

    static void setFrontSide(boolean front) {
        frontSide = front;
    }

    static void setSessionActive(boolean active) {
        sessionActive = active;
    }

    /** A scan can be taken while the session runs and the face is close and steady. */
    static boolean isReadyToScan() {
        return sessionActive && zoomDistance == ZoomDistance.ZOOM_CLOSE && faceHint == FaceHint.HOLD_STEADY;
    }
}
