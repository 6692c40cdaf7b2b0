/*
 * Shows the terms layout as a dialog without a title, with a text view that scrolls on its own,
 * and closes it when its button is pressed.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class TermsAndConditionDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Dialog dialog;
    public Button yes;

    public TermsAndConditionDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Registered only on the yes button, so that button is the only control that dismisses the
     * dialog.
     */
    @Override    public void onClick(View v) {
        dismiss();
    }

    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws
        // AndroidRuntimeException if it is called after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.terms_dialog);
        yes = (Button) findViewById(R.id.btn_yes);
        yes.setOnClickListener(this);
        TextView txt = findViewById(R.id.txt_dia);
        // ScrollingMovementMethod lets long terms text scroll inside the TextView itself, with no
        // ScrollView.
        txt.setMovementMethod(new ScrollingMovementMethod());
    }
}
