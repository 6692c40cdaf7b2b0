package com.jalvolia.sdk;

/**
 * The feedback bar that shows hints during capture.
 */
public final class JalvoLiaFeedbackCustomization {
    public int backgroundColors = 0xFF417FB2;
    public int textColor = 0xFFFFFFFF;
}
