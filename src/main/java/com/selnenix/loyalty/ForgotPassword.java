/*
 * Screen that asks for an email address and, once it passes the checks, starts
 * ForgotPasswordController with the field's text, this activity and BASE_URL_UK.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.ForgotPasswordController;

import unnamed.TextHelper;

public class ForgotPassword extends AppCompatActivity {

    public EditText email;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // FLAG_SECURE blocks screenshots and hides the window content from screen recording and
        // the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        email = findViewById(R.id.email);
        TextView forgot = findViewById(R.id.send);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry only shows an information dialog. A non-empty entry that fails
                // isEmailValid shows an error and returns, so the controller starts only after the
                // trimmed text passes.
                if(email.getText().toString().trim().isEmpty()){
                    Constant.showDialog(ForgotPassword.this, "Information", "Enter your email address","Ok");
                }else{
                    if(!Global.isEmailValid(email.getText().toString().trim())){
                        Constant.showDialog(ForgotPassword.this, "Error", "Invalid Email","OK");
                        return;
                    }
                    ForgotPasswordController controller = new ForgotPasswordController();
                    controller.start(TextHelper.textOf(email), ForgotPassword.this, Constant.BASE_URL_UK);
                }

            }
        });
    }
}
