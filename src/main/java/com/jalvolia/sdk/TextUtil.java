package com.jalvolia.sdk;

import android.widget.TextView;

final class TextUtil {

    private TextUtil() {
    }

    /** Does nothing when the view is not there (the ID-scan views are optional). */
    static void setTextResource(TextView view, int text) {
        if (view != null) {
            view.setText(text);
        }
    }

    static void setText(TextView view, int text) {
        setTextResource(view, text);
    }
}
