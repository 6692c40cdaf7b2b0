/*
 * Base activity that places a screen inside a navigation drawer together with a dashboard menu and
 * a footer. onCreate installs the general_content frame and finds the drawer. When a subclass
 * calls setContentView, its layout and the dash_board layout are inflated into that drawer instead
 * of replacing the frame. onBackPressed uses the footer's current-activity value to choose between
 * an ordinary back and a return to MainActivity.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selnenix.customeViews.DashBoard;
import com.selnenix.customeViews.Footer;

public class FooterDashBoardActivity extends AppCompatActivity{

    public Footer footer;
    public DrawerLayout navDrawer;
    public DashBoard dashBoard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.general_content);
        navDrawer = findViewById(R.id.drawer_layout);

    }

    /**
     * Values 0 and 5 take the normal back. Any other value starts MainActivity and uses
     * finishAffinity to close this task's activities, with transition animations turned off in
     * both cases.
     */
    @Override
    public void onBackPressed() {
        if (footer.getCurrentActivity() == 0 || footer.getCurrentActivity() == 5){
            overridePendingTransition(0,0);
            super.onBackPressed();
        } else {
            startActivity(new Intent(FooterDashBoardActivity.this, MainActivity.class));
            overridePendingTransition(0, 0);
            finishAffinity();
        }
    }

    /**
     * Must run after onCreate has set navDrawer. footer and dashBoard are only looked up here, so
     * onBackPressed depends on this having been called.
     */
    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, navDrawer);
        getLayoutInflater().inflate(R.layout.dash_board,navDrawer);
        footer = findViewById(R.id.footer);
        dashBoard = findViewById(R.id.nav_view);
        // Picking a dashboard item closes the drawer on its right-edge gravity.
        dashBoard.setOnItemClick(new Runnable() {
            @Override
            public void run() {
                navDrawer.closeDrawer(Gravity.RIGHT);
            }
        });

    }

    public Footer getFooter() {
        return footer;
    }
}
