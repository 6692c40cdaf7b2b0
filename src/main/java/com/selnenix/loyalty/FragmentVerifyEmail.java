/*
 * Takes a five-character verification code in five boxes. Typing moves focus forward, and
 * releasing delete moves focus back. Submission happens through text in the last box, the Done
 * action on the last box, or the confirm button. Each path ends in submitCode, which joins all
 * boxes and starts ConfirmEmail only when the joined code is exactly five characters long.
 * ConfirmEmail gets Constant.email and the password and country id of Constant.customer. label and
 * codeInputs are bound in onViewCreated, so setLabel and the listeners rely on that having run.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnenix.Util.Constant;
import com.selnenix.controller.ConfirmEmail;

public class FragmentVerifyEmail extends Fragment {

    public EditText[] codeInputs;

    public TextView label;

    /**
     * Index of the final box, 4 for the five boxes, set before any listener can fire.
     */
    public int lastIndex;

    /**
     * Joined with ": " and the email in setLabel.
     */
    public String messagePrefix = "Please enter the 5 digits code we just sent to your email";

    /**
     * Needs codeInputs and lastIndex to be set already, because the listeners index into them.
     */
    public final void setupCodeInput(final int index) {

        EditText codeEditText = codeInputs[index];

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Any non-empty text in a box before the last moves focus to the next box and
                // returns, so it never submits.
                if (!value.isEmpty() && index != lastIndex) {
                    codeInputs[index + 1].requestFocus();
                    return;
                }
                // Only the last box submits, even when earlier boxes are empty. submitCode then
                // shows the "Enter Code" dialog.
                if (!value.isEmpty()) {
                    submitCode(FragmentVerifyEmail.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key-up of delete. Returning false leaves the key for the EditText
                // to handle normally. The first box has no previous box to focus.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (index != 0) {
                        codeInputs[index - 1].requestFocus();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_verify_email_address, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        label = view.findViewById(R.id.textView46);
        codeInputs = new EditText[]{
                view.findViewById(R.id.txtCode1),
                view.findViewById(R.id.txtCode2),
                view.findViewById(R.id.txtCode3),
                view.findViewById(R.id.txtCode4),
                view.findViewById(R.id.txtCode5)
        };
        lastIndex = codeInputs.length - 1;
        setupCodeInput(0);
        setupCodeInput(1);
        setupCodeInput(2);
        setupCodeInput(3);
        setupCodeInput(4);

        // Done on the last box submits as well; returning true consumes the action.
        codeInputs[4].setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCode(FragmentVerifyEmail.this);
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(FragmentVerifyEmail.this);
            }
        });
    }

    public static void submitCode(FragmentVerifyEmail instance) {
        StringBuilder code = new StringBuilder();
        // Each box adds its full text, so the check uses the total length. Boxes
        // "1","2","","4","5" give "1245", length 4, which shows the dialog. A box holding two
        // characters can make up for an empty one.
        for (int i = 0; i < instance.codeInputs.length; i++) {
            code.append(instance.codeInputs[i].getText());
        }
        String email_code = code.toString();

        if (email_code.length() == 5) {
            // Relies on Constant.customer having been set earlier in the registration flow.
            new ConfirmEmail().start(Constant.email, email_code, Constant.customer.getPassword(), Constant.customer.getCountryId(), instance.getContext());
        } else {
            Constant.showDialog(instance.getContext(), "Error", "Enter Code", "OK");
        }
    }

    public void setLabel(String email) {
        label.setText(messagePrefix + ": " + email);
    }
}
