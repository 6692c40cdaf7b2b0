/*
 * Password-change screen with old, new and confirm fields. The button runs checks in a fixed order
 * and, when all pass, starts ChangeCustomerPassword with the customer id and the trimmed old and
 * new passwords. While the user types, two TextWatchers toggle hint labels for length, uppercase,
 * lowercase, digit and matching confirmation. onResume refreshes the footer's inbox count.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.ChangeCustomerPassword;
import com.selnenix.controller.GetInboxCount;

import java.util.regex.Pattern;

public class ChangePassword extends FooterDashBoardActivity {


    /**
     * Assigned in onCreate from the wrapper views; they are null before that runs.
     */
    public TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public TextView capitalHint, lowercaseHint, digitHint, lengthHint, matchHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        View oldPassword = findViewById(R.id.old_password);
        View newPassword = findViewById(R.id.new_password);
        View confirmPassword = findViewById(R.id.confirm_password);

        capitalHint = (TextView) findViewById(R.id.txtPassContainCapital);
        lowercaseHint = (TextView) findViewById(R.id.txtPassContainLower);
        digitHint = (TextView) findViewById(R.id.txtPassContainDigit);
        lengthHint = (TextView) findViewById(R.id.txtPassContainLength);
        matchHint = (TextView) findViewById(R.id.txtPassContainMatch);

        Global.setHeaderInputText(oldPassword, "Old Password");
        Global.setHeaderInputText(newPassword, "New Password");
        Global.setHeaderInputText(confirmPassword, "Confirm Password");

        oldPasswordInput = Global.getTextInputEditTextFromInput(oldPassword);
        newPasswordInput = Global.getTextInputEditTextFromInput(newPassword);
        confirmPasswordInput = Global.getTextInputEditTextFromInput(confirmPassword);

        // The password variation masks the typed characters in all three fields.
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check order: old empty, new empty, policy, confirm empty, confirm mismatch, new
                // equal to old, then the two-argument check. The first failure shows one dialog
                // and returns without sending anything.
                if (oldPasswordInput.getText().toString().trim().isEmpty()) {
                    Constant.showDialog(ChangePassword.this, "Error", "Enter old password", "Ok");
                    return;
                }

                if (newPasswordInput.getText().toString().trim().isEmpty()) {
                    Constant.showDialog(ChangePassword.this, "Error", "Enter new password", "Ok");
                    return;
                }

                // The policy check uses the trimmed text, as do the comparisons below and the
                // request.
                if (!Global.isValidPassword(newPasswordInput.getText().toString().trim())) {
                    Global.showNotValidPassDialog(ChangePassword.this);
                    return;
                }

                if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
                    Constant.showDialog(ChangePassword.this, "Error", "Enter confirm password", "Ok");
                    return;
                }

                // Case and surrounding spaces are ignored here, so " Abc12345" and "abc12345"
                // count as matching.
                if (!confirmPasswordInput.getText().toString().trim().equalsIgnoreCase(newPasswordInput.getText().toString().trim())) {
                    Constant.showDialog(ChangePassword.this, "Error", "Confirm password not match new password", "Ok");
                    return;
                }
                // This uses the same case-insensitive trimmed comparison, so "Secret12" as old and
                // "secret12" as new are rejected as equal.
                if(newPasswordInput.getText().toString().trim().equalsIgnoreCase(oldPasswordInput.getText().toString().trim()))
                {
                    Constant.showDialog(ChangePassword.this, "Error", "Old password must not match new password", "Ok");
                    return;
                }
                // The two-argument check runs on the trimmed new and confirm text; its failure
                // shows a generic dialog instead of the policy dialog.
                if(!Global.isValidPassword(newPasswordInput.getText().toString().trim(),confirmPasswordInput.getText().toString().trim()))
                {
                    Constant.showDialog(ChangePassword.this, "Error", "Invalid new password", "Ok");
                    return;
                }

                ChangeCustomerPassword changeCustomerPassword = new ChangeCustomerPassword();
                // The trimmed values are what is sent, matching what the checks above examined.
                changeCustomerPassword.start(Constant.customer.getId(), oldPasswordInput.getText().toString().trim(), newPasswordInput.getText().toString().trim(), ChangePassword.this);

            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length uses the untrimmed text: seven characters hide the hint and eight show
                // it. INVISIBLE keeps the label's space, so the layout does not shift.
                if (s.toString().length() >= 8)
                    lengthHint.setVisibility(View.VISIBLE);
                else
                    lengthHint.setVisibility(View.INVISIBLE);

                // Each find() succeeds if any one character matches, so "abc1" shows the lowercase
                // and digit hints but not the capital hint. The ranges are ASCII only.
                Pattern pattern = Pattern.compile("[A-Z]");
                Pattern pattern2 = Pattern.compile("[a-z]");
                Pattern pattern3 = Pattern.compile("[0-9]");

                if (pattern.matcher(s.toString()).find() == true)
                    capitalHint.setVisibility(View.VISIBLE);
                else
                    capitalHint.setVisibility(View.INVISIBLE);

                if (pattern2.matcher(s.toString()).find() == true)
                    lowercaseHint.setVisibility(View.VISIBLE);
                else
                    lowercaseHint.setVisibility(View.INVISIBLE);

                if (pattern3.matcher(s.toString()).find() == true)
                    digitHint.setVisibility(View.VISIBLE);
                else
                    digitHint.setVisibility(View.INVISIBLE);

                // The match hint needs non-empty, exact, case-sensitive and untrimmed equality.
                // Both watchers update it, so typing in either field refreshes it.
                if (s.toString().length() > 0 && s.toString().equals(confirmPasswordInput.getText().toString()))
                    matchHint.setVisibility(View.VISIBLE);
                else
                    matchHint.setVisibility(View.INVISIBLE);
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the check in the new-password watcher from the confirm side.
                if (s.toString().length() > 0 && s.toString().equals(newPasswordInput.getText().toString()))
                    matchHint.setVisibility(View.VISIBLE);
                else
                    matchHint.setVisibility(View.INVISIBLE);
            }
        });

        // footer is inherited from FooterDashBoardActivity.
        footer.setActivePage(0);
        footer.setFooterCurrentActivity(5);
    }

    @Override
    public void onResume() {

        // The inbox count request starts before the base class's onResume runs.
        new GetInboxCount().start(Constant.customer.getId(), Constant.customer.getCountryId(), getFooter());

        super.onResume();

    }
}
