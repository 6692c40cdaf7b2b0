/*
 * Shows a single start button that opens Settings flagged as coming from registration and closes
 * this screen.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class LetsStartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_start);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        View letsStartButton = findViewById(R.id.btn_lets_start);
        letsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LetsStartActivity.this, Settings.class);
                // Settings receives isFromRegister as 1 to show that it was reached from this
                // step.
                intent.putExtra("isFromRegister", 1);
                startActivity(intent);
                // Finishing drops this screen, so Back from Settings does not return to it.
                finish();
            }
        });
    }
}
