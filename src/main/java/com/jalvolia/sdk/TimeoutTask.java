package com.jalvolia.sdk;

import java.util.TimerTask;

/**
 * Runs on the engine's timer and lets it check whether the open attempt has timed out.
 */
final class TimeoutTask extends TimerTask {
    final SessionManager sessionManager;

    TimeoutTask(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void run() {
        sessionManager.checkTimeout();
    }
}
