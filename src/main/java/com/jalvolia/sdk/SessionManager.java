package com.jalvolia.sdk;

import android.util.Base64;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the face-scan engine: it detects no faces itself. It takes a frame that is a JPEG
 * image (starts with the FF D8 marker) as a face in view, and any other frame (an empty one, say)
 * as no face. FRAMES_NEEDED face frames in a row complete a face scan: the face scan is the last
 * frame and the audit trail all of them, Base64-encoded. A face that leaves the view during the
 * capture, or a scan not completed within SCAN_TIMEOUT_MS, fails the attempt.
 * Listeners hear of it on the thread that delivered the frame (or the timer's thread).
 */
final class SessionManager {
    static final int FRAMES_NEEDED = 5;
    static final long SCAN_TIMEOUT_MS = 60000L;

    enum Code {
        IDLE,
        FRAMING,
        CAPTURING,
        COMPLETE,
        ID_SCAN
    }

    interface Listener {
        void onZoomDistanceChanged(ZoomDistance distance);

        void onFaceScanComplete(String faceScan, String[] auditImages, String[] lowQualityAuditImages);

        void onFaceScanFailed();
    }

    final List<WeakReference<Listener>> listeners = new ArrayList<>();
    final Timer timer = new Timer("JalvoLiaSessionTimer", true);
    TimerTask timeoutTask;
    int attemptCount;
    Code state = Code.IDLE;
    private final List<byte[]> frames = new ArrayList<>();
    private long startedAt;

    /** Starts a face-scan attempt, timed out by a TimeoutTask that checks every 10 s. */
    void startSession() {
        synchronized (this) {
            frames.clear();
            attemptCount++;
            state = Code.FRAMING;
            startedAt = System.currentTimeMillis();
            synchronized (timer) {
                resetTimer();
                timeoutTask = new TimeoutTask(this);
                timer.scheduleAtFixedRate(timeoutTask, 60L, 10000L);
            }
        }
        SessionState.update(ZoomDistance.ZOOM_FAR, FaceHint.MOVE_FACE_CLOSER);
    }

    synchronized void stopSession(boolean discardFrames) {
        state = Code.IDLE;
        synchronized (timer) {
            resetTimer();
        }
        if (discardFrames) {
            frames.clear();
        }
    }

    void resetTimer() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        timer.purge();
    }

    void processFrame(byte[] frame) {
        boolean face = frame != null && frame.length > 2 && (frame[0] & 0xFF) == 0xFF && (frame[1] & 0xFF) == 0xD8;
        String[] audit = null;
        boolean failed = false;
        boolean distanceChanged;
        synchronized (this) {
            if (state != Code.FRAMING && state != Code.CAPTURING) {
                return;
            }
            distanceChanged = face != (state == Code.CAPTURING);
            if (face) {
                state = Code.CAPTURING;
                frames.add(frame);
                if (frames.size() >= FRAMES_NEEDED) {
                    state = Code.COMPLETE;
                    audit = new String[frames.size()];
                    for (int i = 0; i < audit.length; i++) {
                        audit[i] = Base64.encodeToString(frames.get(i), Base64.NO_WRAP);
                    }
                    frames.clear();
                    synchronized (timer) {
                        resetTimer();
                    }
                }
            } else if (state == Code.CAPTURING) {
                failed = true;
                fail();
            }
        }
        SessionState.update(face ? ZoomDistance.ZOOM_CLOSE : ZoomDistance.ZOOM_FAR, face ? FaceHint.HOLD_STEADY : FaceHint.MOVE_FACE_CLOSER);
        for (Listener listener : liveListeners()) {
            if (distanceChanged) {
                listener.onZoomDistanceChanged(SessionState.getZoomDistance());
            }
            if (audit != null) {
                listener.onFaceScanComplete(audit[audit.length - 1], audit, new String[0]);
            } else if (failed) {
                listener.onFaceScanFailed();
            }
        }
    }

    /** Run by the TimeoutTask: an attempt still open after SCAN_TIMEOUT_MS fails. */
    void checkTimeout() {
        synchronized (this) {
            if ((state != Code.FRAMING && state != Code.CAPTURING) || System.currentTimeMillis() - startedAt < SCAN_TIMEOUT_MS) {
                return;
            }
            fail();
        }
        for (Listener listener : liveListeners()) {
            listener.onFaceScanFailed();
        }
    }

    private void fail() {
        state = Code.IDLE;
        frames.clear();
        synchronized (timer) {
            resetTimer();
        }
    }

    private synchronized List<Listener> liveListeners() {
        List<Listener> live = new ArrayList<>();
        for (WeakReference<Listener> reference : listeners) {
            Listener listener = reference.get();
            if (listener != null && !live.contains(listener)) {
                live.add(listener);
            }
        }
        return live;
    }
}
