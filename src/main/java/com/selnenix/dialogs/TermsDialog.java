/*
 * Shows the terms with an optional tick box and records whether the box is ticked. When
 * clickableContainer is false, the box's container is hidden. Otherwise a tap on the container
 * toggles both the box and checked, while a tap on the box itself toggles only checked, since the
 * box flips its own state. The continue button only closes the dialog, so callers read isChecked
 * afterwards.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.loyalty.R;

public class TermsDialog extends BaseShiftDialog {
    /**
     * Starts false; isChecked reads this field, not the CheckBox widget.
     */
    public boolean checked;
    public final boolean clickableContainer;

    public TermsDialog(Context context, boolean isClickableContainer){
        super(context);
        clickableContainer = isClickableContainer;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue does not depend on the box being ticked.
                dismiss();
            }
        });

        CheckBox checkBox = findViewById(R.id.check_box);
        View checkBoxContainer = findViewById(R.id.check_container);
        if (!clickableContainer) {
            checkBoxContainer.setVisibility(View.GONE);
        }
        else{
            checkBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the widget and the field together keeps them in step.
                    if (!checked){
                        checkBox.setChecked(true);
                        checked = true;
                    }
                    else {
                        checkBox.setChecked(false);
                        checked = false;
                    }
                }
            });
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already flipped itself on click, so only the field is flipped
                // here, for example from false to true.
                checked = checked == false? true: false;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.terms_dialog;
    }
}
