package com.jalvolia.sdk;

/**
 * The oval the face is framed in; widths in dp.
 */
public final class JalvoLiaOvalCustomization {
    public int progressColor1 = 0xFF417FB2;
    public int progressColor2 = 0xFF417FB2;
    public int strokeColor = 0xFF417FB2;
    public int progressStrokeWidth = 8;
    public int strokeWidth = 6;
    public int progressRadialOffset = 0;
}
