/*
 * Edit text that runs an optional callback when it loses focus and shows validity through its
 * background. Callers decide validity themselves and report it with setValid; isValid only returns
 * the last reported value.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.selnenix.loyalty.R;

public class InputText extends AppCompatEditText {
    public final Context context;
    public boolean valid;
    public Runnable focusOutCallback;


    public InputText(Context context) {
        super(context);
        this.context = context;
        // Every constructor installs the focus listener, so a callback set later with onFocusOut
        // is picked up without reattaching anything.
        setupFocusListener();
    }

    public final void setupFocusListener() {
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && focusOutCallback != null)
                    focusOutCallback.run();
            }
        });
    }

    public void disable() {
        // TYPE_NULL stops keyboard input, and the drawable is laid over the field as a foreground
        // rather than replacing its background.
        setInputType(InputType.TYPE_NULL);
        setForeground(getContext().getDrawable(R.drawable.disabled_edit_text));
    }

    public boolean isValid() {
        return valid;
    }

    public void onFocusOut(Runnable call) {
        focusOutCallback = call;
    }

    public void setMaxLength(int maxLengthCount) {
        // Replaces the whole filter array, so any filters set earlier are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthCount)});
    }

    public void setValid(boolean valid) {
        // Swaps between the correct and default backgrounds; passing false also restores the
        // default after an earlier true.
        if (valid)
            setBackground(context.getDrawable(R.drawable.sign_up_text_correct_background));
        else

            setBackground(context.getDrawable(R.drawable.sign_up_text_background));

        this.valid = valid;
    }

    public InputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupFocusListener();
    }

    public InputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupFocusListener();
    }
}
