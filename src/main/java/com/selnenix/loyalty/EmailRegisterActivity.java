/*
 * Hosts the email sign-up flow in a custom view pager whose pages come from RegisterAdapter, which
 * is also handed the pager itself. Back on page 1 returns to page 0 instead of leaving, and on any
 * other page it closes the activity as usual. When waitResponse is passed true, it offers to
 * continue as the cached customer; answering No replaces Constant.customer with an empty Customer.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.adapter.RegisterAdapter;
import com.selnenix.customeViews.CViewPager;
import com.selnenix.entity.Customer;

public class EmailRegisterActivity extends AppCompatActivity
{
    public CViewPager cViewPager;
    @Override
    public void onBackPressed()
    {
        if (cViewPager.getCurrentItem() == 1)
        {
            cViewPager.setCurrentItem(0);
        }
        else
        {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_register_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        cViewPager = findViewById(R.id.cViewPager);

        RegisterAdapter adapter = new RegisterAdapter(getSupportFragmentManager(),cViewPager);
        cViewPager.setAdapter(adapter);
    }
    /**
     * Closes the sign-up screen once the emailed code is confirmed (ConfirmEmail acts on this
     * screen).
     */
    public void closeCodeVerification()
    {
        finish();
    }
    public void waitResponse(boolean status)
    {
        if (status)
        {
            GlobalSharedPreference sp = new GlobalSharedPreference(this);
            sp.getKeyInt(Constant.PERF_USER_ID);

            // Yes only dismisses the dialog and keeps the cached customer; No discards it so
            // sign-up starts with blank data.
            Constant.showDialog(this,"Continue As",Constant.customer.getFirst()+" "+Constant.customer.getLast(),"Yes", (dialogInterface, i) -> dialogInterface.dismiss(), "No", (dialogInterface, i) -> {
                Constant.customer = new Customer();
                dialogInterface.dismiss();
            });
        }
    }
}
