/*
 * Resets shared session state, then stores the current lighting mode and sets the lighting-mode
 * setting to 1.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$4 implements Runnable {
    @Override
    public final void run() {
        SessionState.reset();
        SessionState.setLightingMode(ModeUtil.getMode());
        SessionState.setSetting("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
    }
}
