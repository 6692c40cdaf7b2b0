package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the device camera of a face-scan session: it opens no camera and captures nothing.
 * The test or the start command feeds it frames (JPEG bytes) through deliverFrame; while the camera
 * is started and capture is enabled, each frame goes to the face-scan engine (SessionManager).
 */
public final class ZoomCamera {
    private static volatile ZoomCamera openCamera;
    private final SessionManager engine;
    private volatile boolean started;
    private volatile boolean captureEnabled;

    ZoomCamera(SessionManager engine) {
        this.engine = engine;
    }

    /**
     * Hands one camera frame to the open camera. Returns false when no camera is open or it does
     * not capture at the moment, so the frame was dropped.
     */
    public static boolean deliverFrame(byte[] frame) {
        ZoomCamera camera = openCamera;
        if (camera == null || !camera.started || !camera.captureEnabled) {
            return false;
        }
        camera.engine.processFrame(frame);
        return true;
    }

    void start() {
        started = true;
        openCamera = this;
    }

    void stop() {
        started = false;
        captureEnabled = false;
        if (openCamera == this) {
            openCamera = null;
        }
    }

    void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    /** Tap to focus: this stand-in has no lens to focus, so the tap changes nothing. */
    void handleTouch(MotionEvent event, View cameraView) {
    }
}
