/*
 * Lists the exit animation choices: NONE or one of three animated styles.
 */
package com.jalvolia.sdk;

public enum JalvoLiaExitAnimationStyle {
    NONE,
    RIPPLE_IN,
    RIPPLE_OUT,
    CIRCLE_FADE
}
