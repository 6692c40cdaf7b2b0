/*
 * Bundles one settings object per screen part, each built with its defaults, so an app can change
 * single fields in place or swap a whole group through a setter before handing the bundle to
 * JalvoLiaSDK.setCustomization. The session screen reads the overlay, frame, feedback and
 * cancel-button groups when it is built, and reads the oval group again when it animates the
 * ID-scan pills.
 */
package com.jalvolia.sdk;

/**
 * The look of the session screens, set by the app through JalvoLiaSDK.setCustomization before a
 * session starts.
 */
public final class JalvoLiaCustomization {
    /** Replaces the results screen's success text when set. */
    public static String overrideResultScreenSuccessMessage;

    /**
     * Each group starts as a new object, so a customization made with no setter calls is already
     * complete.
     */
    public JalvoLiaGuidanceCustomization guidanceCustomization = new JalvoLiaGuidanceCustomization();
    public JalvoLiaFrameCustomization frameCustomization = new JalvoLiaFrameCustomization();
    public JalvoLiaFeedbackCustomization feedbackCustomization = new JalvoLiaFeedbackCustomization();
    public JalvoLiaOvalCustomization ovalCustomization = new JalvoLiaOvalCustomization();
    public JalvoLiaOverlayCustomization overlayCustomization = new JalvoLiaOverlayCustomization();
    public JalvoLiaCancelButtonCustomization cancelButtonCustomization = new JalvoLiaCancelButtonCustomization();
    public JalvoLiaVocalGuidanceCustomization vocalGuidanceCustomization = new JalvoLiaVocalGuidanceCustomization();
    /**
     * The result-screen group is reached only through its getter and setter.
     */
    private JalvoLiaResultScreenCustomization resultScreenCustomization = new JalvoLiaResultScreenCustomization();

    /**
     * Each setter stores the given object itself, not a copy, so later changes to that object
     * still take effect, and a null replaces the group's defaults.
     */
    public void setGuidanceCustomization(JalvoLiaGuidanceCustomization customization) {
        guidanceCustomization = customization;
    }

    public void setFrameCustomization(JalvoLiaFrameCustomization customization) {
        frameCustomization = customization;
    }

    public void setFeedbackCustomization(JalvoLiaFeedbackCustomization customization) {
        feedbackCustomization = customization;
    }

    public void setOvalCustomization(JalvoLiaOvalCustomization customization) {
        ovalCustomization = customization;
    }

    public void setOverlayCustomization(JalvoLiaOverlayCustomization customization) {
        overlayCustomization = customization;
    }

    public void setCancelButtonCustomization(JalvoLiaCancelButtonCustomization customization) {
        cancelButtonCustomization = customization;
    }

    public JalvoLiaResultScreenCustomization getResultScreenCustomization() {
        return resultScreenCustomization;
    }

    public void setResultScreenCustomization(JalvoLiaResultScreenCustomization customization) {
        resultScreenCustomization = customization;
    }
}
