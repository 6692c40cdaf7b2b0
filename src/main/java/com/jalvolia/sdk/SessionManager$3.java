/*
 * Gives each SessionManager.Code a case number by its ordinal: IDLE 1, FRAMING 2, CAPTURING 3 and
 * COMPLETE 4.
 */
package com.jalvolia.sdk;

/**
 * Maps SessionManager.Code ordinals to the case numbers of the switch over the engine state.
 */
public final class SessionManager$3 {
    public static final int[] $SwitchMap$com$jalvolia$sdk$SessionManager$Code;

    static {
        // The array has one slot per constant. ID_SCAN is not assigned and stays 0, and a
        // NoSuchFieldError caught below also leaves its slot at 0.
        $SwitchMap$com$jalvolia$sdk$SessionManager$Code = new int[SessionManager.Code.values().length];
        try {
            $SwitchMap$com$jalvolia$sdk$SessionManager$Code[SessionManager.Code.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jalvolia$sdk$SessionManager$Code[SessionManager.Code.FRAMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jalvolia$sdk$SessionManager$Code[SessionManager.Code.CAPTURING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jalvolia$sdk$SessionManager$Code[SessionManager.Code.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
