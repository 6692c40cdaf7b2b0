/*
 * An image view acting as a toggle: setSelected stores the state in its own field and swaps
 * between the on and off drawables, and isSelected reads that field back.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selnenix.loyalty.R;

public class CustomRadioButton extends AppCompatImageView {
    public CustomRadioButton(Context context) {
        super(context);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Public and only kept in step with the image by setSelected, so assigning it directly changes
     * isSelected without changing the drawable.
     */
    public boolean selected;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            setImageResource(R.drawable.toggle_button_on);
        } else {
            setImageResource(R.drawable.toggle_button_off);
        }
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
