package com.jalvolia.sdk;

/**
 * The frame around the camera view; sizes in dp.
 */
public final class JalvoLiaFrameCustomization {
    public int backgroundColor = 0xFFFFFFFF;
    public int cornerRadius = 20;
    public int borderWidth = 2;
}
