package com.jalvolia.sdk;

/**
 * The session's cancel (close) button: its image and where it sits.
 */
public final class JalvoLiaCancelButtonCustomization {

    public enum ButtonLocation {
        TOP_LEFT,
        TOP_RIGHT,
        CUSTOM,
        DISABLED
    }

    /** A drawable resource id; 0 keeps the SDK's own image. */
    public int customImage;
    public ButtonLocation location = ButtonLocation.TOP_LEFT;
}
