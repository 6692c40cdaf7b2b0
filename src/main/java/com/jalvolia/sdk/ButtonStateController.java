package com.jalvolia.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that looks dimmed while it is disabled.
 */
public class ButtonStateController extends Button {

    public ButtonStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
