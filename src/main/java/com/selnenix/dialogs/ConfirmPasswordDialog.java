/*
 * Asks the user to enter a password and hands it to CheckPassword together with the activity given
 * at construction. onCreate masks the input, sets its keyboard action to Done, labels the field
 * and wires the confirm button.
 */
package com.selnenix.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.selnenix.Util.Global;
import com.selnenix.controller.CheckPassword;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.loyalty.R;

public class ConfirmPasswordDialog extends BaseShiftDialog {
    public Button confirmButton;
    /**
     * Passed to CheckPassword along with each entered password.
     */
    public Activity activity;
    public ConfirmPasswordDialog(Context context, Activity callBackActivity) {
        super(context);
        activity = callBackActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_password_dialog);
        View passView = findViewById(R.id.password);
        // The input sits inside the password view, so it is looked up from passView rather than
        // from the dialog.
        TextInputEditText passwordInput = passView.findViewById(R.id.editText);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Global.setHeaderInputText(passView, "Password");

        confirmButton = (Button) findViewById(R.id.btn_confirmPass);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CheckPassword().start(passwordInput.getText().toString(), activity);
                // dismiss runs right after start returns, so the dialog closes without waiting for
                // the outcome of the check.
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.confirm_password_dialog;
    }
}
