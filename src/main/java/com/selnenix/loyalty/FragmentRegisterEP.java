/*
 * Collects a sign-up email, a password typed twice and agreement to the terms. As the user types,
 * it shows live password-rule hints. Continue then validates the input, stores it on the shared
 * Constant.customer and starts CheckEmail. onViewCreated binds every view and wires the listeners.
 * The password watcher sets the length, capital, lower-case, digit and match hints, while the
 * confirmation watcher sets only the match hint. The runnable set through onDataSuccess is read
 * only when continue passes every check and is handed to CheckEmail; if onDataSuccess was never
 * called, null is passed.
 */
package com.selnenix.loyalty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.CheckEmail;
import com.selnenix.dialogs.TermsDialog;
import com.selnenix.entity.Customer;

import java.util.regex.Pattern;

public class FragmentRegisterEP extends Fragment {

    public EditText emailEditText;

    public EditText passwordEditText;

    public EditText confirmPasswordEditText;

    public CheckBox agreeCheckBox;

    /**
     * Callback passed to CheckEmail on a valid continue; it stays null until onDataSuccess sets
     * it.
     */
    public Runnable onSuccessRunnable;

    /**
     * Each hint is VISIBLE while its password rule holds and INVISIBLE otherwise, so the labels
     * keep their layout space when hidden.
     */
    public TextView capitalHint,lowerHint, lengthHint, digitHint, matchHint;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_email_password, container, false);

        return view;
    }

    /**
     * Only the reference held when continue is tapped matters, so this can be called at any time
     * before that.
     */
    public void onDataSuccess(Runnable runnable) {
        this.onSuccessRunnable = runnable;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emailEditText = view.findViewById(R.id.email);

        this.passwordEditText = view.findViewById(R.id.password);

        this.confirmPasswordEditText = view.findViewById(R.id.confirmPassword);

        this.capitalHint=view.findViewById(R.id.txtPassContainCapital);
        this.lowerHint=view.findViewById(R.id.txtPassContainLower);
        this.digitHint=view.findViewById(R.id.txtPassContainDigit);
        this.lengthHint=view.findViewById(R.id.txtPassContainLength);
        this.matchHint=view.findViewById(R.id.txtPassContainMatch);

        this.agreeCheckBox = view.findViewById(R.id.chkAgree);
        CheckBox chkMarketing=view.findViewById(R.id.chkAgreeMarketing);

        // A single dialog is built per view and reused on every tap of the terms text.
        final TermsDialog termsDialog = new TermsDialog (getContext(), true);
        termsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Copies whatever the dialog reports when it is dismissed, so closing it can clear
                // the checkbox as well as set it.
                agreeCheckBox.setChecked(termsDialog.isChecked());
            }
        });
        view.findViewById(R.id.txtTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               termsDialog.show();
            }
        });

        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length rule needs 8 or more characters: "Abc12345" shows the hint, and
                // "Abc1234" with 7 hides it.
                if(s.toString().length() >= 8){
                    lengthHint.setVisibility(View.VISIBLE);
                }
                else {
                    lengthHint.setVisibility(View.INVISIBLE);
                }
                // The patterns are recompiled on every change, and find() only needs one matching
                // character anywhere. The classes are ASCII ranges, so accented letters or
                // non-Latin digits do not satisfy them.
                final Pattern pattern = Pattern.compile("[A-Z]");;


                final Pattern pattern1 = Pattern.compile("[a-z]");



                final Pattern pattern2 = Pattern.compile("[0-9]");;

                if(pattern.matcher(s.toString()).find()
                ){
                    capitalHint.setVisibility(View.VISIBLE);
                }
                else {
                    capitalHint.setVisibility(View.INVISIBLE);
                }
                if( pattern1.matcher(s.toString()).find()){
                    lowerHint.setVisibility(View.VISIBLE);
                }
                else {
                    lowerHint.setVisibility(View.INVISIBLE);
                }
                if(
                        pattern2.matcher(s.toString()).find()){
                    digitHint.setVisibility(View.VISIBLE);
                }
                else {
                    digitHint.setVisibility(View.INVISIBLE);
                }
                // The match is rechecked here because editing the password can make or break
                // equality with a confirmation that is already typed. Two empty fields never count
                // as a match.
                if(s.toString().length() > 0 && (s.toString().equals(confirmPasswordEditText.getText().toString()))){
                    matchHint.setVisibility(View.VISIBLE);
                }
                else {
                    matchHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same match rule from the other side, needed because the password watcher does
                // not run when only the confirmation changes.
                if(s.toString().length() > 0 && (s.toString().equals(passwordEditText.getText().toString()))){
                    matchHint.setVisibility(View.VISIBLE);
                }
                else {
                    matchHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no focused view in the activity, the tap does nothing and shows no message.
                if (getActivity().getCurrentFocus() != null) {
                    // The email is trimmed for this check and for the stored and sent value.
                    if (  Global.isEmailValid(emailEditText.getText().toString().trim())){
                        if(Global.isValidPassword(passwordEditText.getText().toString(),confirmPasswordEditText.getText().toString())){
                            // Reached only after Global.isValidPassword accepted both fields. An
                            // empty confirmation then gets the "does not match" dialog.
                            if (!confirmPasswordEditText.getText().toString().isEmpty())
                            {
                               GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(getContext());
                                    // An existing shared customer is reused, so only its email and
                                    // password are overwritten and its other fields are kept.
                                    if (Constant.customer == null) {
                                        Constant.customer = new Customer();
                                    }
                                    // Email and password are stored before the terms check, so
                                    // they land on Constant.customer even when the user has not
                                    // agreed.
                                    Constant.customer.setEmail(emailEditText.getText().toString().trim());
                                    Constant.customer.setPassword(passwordEditText.getText().toString());
                                if(agreeCheckBox.isChecked()) {
                                        // The trimmed email is checked against the UK base URL.
                                        // The success runnable runs only through CheckEmail, never
                                        // directly from here.
                                        new CheckEmail().start(emailEditText.getText().toString().trim(), getContext(), onSuccessRunnable, Constant.BASE_URL_UK);

                                }else{
                                    Constant.showDialog(getContext(), "Invalid Data", "Please Accept Terms and Conditions", "Ok");
                                }
                            }
                            else {

                                Constant.showDialog(getContext(), "Error", "confirm does not match password", "OK");

                            }
                        }
                        else {
                            Global.showNotValidPassDialog(getContext());
                        }
                    }
                    else {
                        Constant.showDialog(getContext(), "Error", "Invalid Email", "OK");
                    }

                }
            }
        });
    }
}
