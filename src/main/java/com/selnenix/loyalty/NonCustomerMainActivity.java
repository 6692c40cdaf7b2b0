/*
 * Wires the sign-in, sign-up and fee-calculator buttons, then works out whether the screen was
 * reached with a non-zero BackFromLogin extra. On a rooted device or an emulator the screen
 * finishes at once, before any stored session is checked. Otherwise the stored user id and
 * logged-in flag from shared preferences decide whether the login screen opens automatically.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.scottyab.rootbeer.RootBeer;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;

/**
 * Entry screen for signed-out users. It offers sign in, sign up and the fee calculator, and forwards to login when a
 * stored session exists.
 */
public class NonCustomerMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_customer_main_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ((Button) findViewById(R.id.btnSignIn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent showNextPage = new Intent(NonCustomerMainActivity.this, LoginActivity.class);
                NonCustomerMainActivity.this.startActivity(showNextPage);
            }
        });

        findViewById(R.id.btn_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GlobalSharedPreference(NonCustomerMainActivity.this);
                Intent intent = new Intent(NonCustomerMainActivity.this, SelectCountryActivity.class);
                NonCustomerMainActivity.this.startActivity(intent);

            }
        });

        findViewById(R.id.btn_calc_fees).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NonCustomerMainActivity.this.startActivity(new Intent(NonCustomerMainActivity.this, CalcFeesActivity.class));
            }
        });

        // backFromLogin is 0 unless the starting intent carried a non-zero BackFromLogin extra.
        // Both branches read the intent, and getInt returns 0 for a missing key.
        int backFromLogin = 0;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                backFromLogin = 0;
            } else {
                backFromLogin = extras.getInt("BackFromLogin");
            }
        } else {
            backFromLogin = getIntent().getIntExtra("BackFromLogin", 0);
        }

        // The root and emulator checks run after the buttons are wired, but finish and return end
        // the method before the preference check, so no automatic login starts.
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            finish();
            return;
        }
        if (Global.isEmulator()) {
            finish();
            return;
        }

        GlobalSharedPreference preference = new GlobalSharedPreference(this);
        int id_user = preference.getKeyInt(Constant.PERF_USER_ID);
        int is_logged = preference.getKeyInt(Constant.PERF_LOGGED);
        // Both stored values must be positive. A non-zero BackFromLogin skips the jump, so
        // returning from the login screen does not reopen it straight away.
        if (id_user > 0 && is_logged > 0 && backFromLogin == 0) {
            Intent showNextPage = new Intent(this, LoginActivity.class);
            this.startActivity(showNextPage);
        }
    }

}
