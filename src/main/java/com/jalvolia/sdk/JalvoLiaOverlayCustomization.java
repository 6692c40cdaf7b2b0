package com.jalvolia.sdk;

/**
 * The overlay shown over the camera outside the frame.
 */
public final class JalvoLiaOverlayCustomization {
    public boolean showBrandingImage = true;
    public int backgroundColor = 0xFFFFFFFF;
}
