/*
 * Holds the ready and retry screens' colours, with separate normal, highlight and disabled shades
 * for the button.
 */
package com.jalvolia.sdk;

/**
 * Colours of the ready and retry screens (ARGB ints).
 */
public final class JalvoLiaGuidanceCustomization {
    public int backgroundColors = 0xFFFFFFFF;
    public int buttonBackgroundNormalColor = 0xFF417FB2;
    public int buttonBackgroundHighlightColor = 0xFF396E99;
    public int buttonBackgroundDisabledColor = 0xFFB9CCDE;
    public int readyScreenTextBackgroundColor = 0xFFFFFFFF;
    /**
     * 0 is fully transparent in ARGB, so the ready screen's oval has no fill by default.
     */
    public int readyScreenOvalFillColor = 0;
    public int foregroundColor = 0xFF000000;
}
