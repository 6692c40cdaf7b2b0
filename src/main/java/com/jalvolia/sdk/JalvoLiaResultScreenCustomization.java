package com.jalvolia.sdk;

/**
 * Colours of the results screen (upload progress and the success/failure animation).
 */
public final class JalvoLiaResultScreenCustomization {
    public int activityIndicatorColor = 0xFF417FB2;
    public int foregroundColor = 0xFF000000;
    public int resultAnimationBackgroundColor = 0xFF417FB2;
    public int resultAnimationForegroundColor = 0xFFFFFFFF;
    public int uploadProgressFillColor = 0xFF417FB2;
    public int uploadProgressTrackColor = 0x33000000;
}
