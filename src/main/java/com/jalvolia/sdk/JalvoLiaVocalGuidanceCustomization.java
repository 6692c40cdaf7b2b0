package com.jalvolia.sdk;

/**
 * Spoken prompts during capture. This SDK speaks none, so the only mode is the silent one.
 */
public final class JalvoLiaVocalGuidanceCustomization {

    public enum VocalGuidanceMode {
        NO_VOCAL_GUIDANCE
    }

    public VocalGuidanceMode mode = VocalGuidanceMode.NO_VOCAL_GUIDANCE;
}
