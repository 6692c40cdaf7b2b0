/*
 * Lets a user whose email and password are already held continue by entering a numeric customer
 * ID, or go on to registration. Both values are read from Constant.customer when the screen is
 * created, so it must be non-null on entry. Each path replaces Constant.customer with a new
 * Customer that carries only those two values. The ID path then starts LoginCustomerWithId, and
 * the sign-up path opens RegisterActivity and finishes this screen.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.controller.LoginCustomerWithId;
import com.selnenix.entity.Customer;

public class HaveCustomerIdActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_customer_id);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        TextView noIdButton = findViewById(R.id.btn_no_id);
        // Single-argument Html.fromHtml, rendering the call to action as an underlined heading.
        noIdButton.setText(Html.fromHtml("I Don't Have Customer ID? " + "<h3>" + "<u>" +"Sign Up Now" + "</u>" +"</h3> "));
        // Captured once here so they survive Constant.customer being replaced in the click
        // handlers.
        final String email = Constant.customer.getEmail();
        final String password = Constant.customer.getPassword();
        noIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new object drops any other fields gathered earlier. finish() removes this
                // screen, so back does not return to it.
                Constant.customer = new Customer();
                Constant.customer.setEmail(email);
                Constant.customer.setPassword(password);
                Intent intent = new Intent(HaveCustomerIdActivity.this, RegisterActivity.class);
                HaveCustomerIdActivity.this.startActivity(intent);
                HaveCustomerIdActivity.this. finish();
            }
        });

        final EditText editText = findViewById(R.id.customer_id_text);
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = editText.getText().toString();
                // The ID must be non-empty and parse as an int before login starts.
                if(id.isEmpty()){
                    Constant.showDialog(HaveCustomerIdActivity.this, "Invalid Data", "Enter customer ID", "Ok");
                }
                else {
                    int customerId;
                    try {
                        // The text is not trimmed, so " 12" fails, as do "12a" and "99999999999"
                        // (beyond int range). All of these show the same dialog. "-5" parses and
                        // is accepted.
                        customerId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        Constant.showDialog(HaveCustomerIdActivity.this, "Invalid Data", "Enter customer ID", "Ok");
                        return;
                    }
                    // The customer is replaced only after the ID has parsed.
                    Constant.customer = new Customer();
                    Constant.customer.setEmail(email);
                    Constant.customer.setPassword(password);
                    new LoginCustomerWithId().start(customerId, HaveCustomerIdActivity.this);
                }
            }
        });
    }
}
