/*
 * Draws a stroke-only arc inside a square centred in the view. The arc starts at the top and
 * sweeps clockwise through activeValue of a full turn. Its colour comes from the result-screen
 * customization and is switched by updateState.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring on the results screen: an arc filled to activeValue (0 to 1), scaledSize px wide.
 */
public class RingView extends View {
    int scaledSize;
    float activeValue;
    float targetValue = 1.0f;
    boolean animating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtils.dpToPx(4));
        updateState(false);
    }

    /** A finished ring takes the result colour, a running one the progress colour. */
    void updateState(boolean finished) {
        JalvoLiaResultScreenCustomization colors = JalvoLiaSDK.currentCustomization.getResultScreenCustomization();
        paint.setColor(finished ? colors.resultAnimationBackgroundColor : colors.activityIndicatorColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A scaledSize of 0 or less falls back to the smaller side of the view.
        float size = scaledSize > 0 ? scaledSize : Math.min(getWidth(), getHeight());
        // Insetting by half the 4 dp stroke keeps the whole stroke inside the square. Example: a
        // 200 by 100 view with no scaledSize gets size 100, left 50 and top 0.
        float inset = paint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, -90, 360 * activeValue, false, paint);
    }
}
