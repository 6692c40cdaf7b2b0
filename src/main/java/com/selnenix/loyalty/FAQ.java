/*
 * Shows the FAQ page inside the shared footer dashboard, marks footer tab 5 as current and
 * refreshes the footer's inbox count each time the screen resumes.
 */
package com.selnenix.loyalty;

import android.os.Bundle;

import com.selnenix.Util.Constant;
import com.selnenix.controller.GetInboxCount;

public class FAQ extends FooterDashBoardActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        footer.setFooterCurrentActivity(5);
    }
    @Override
    public void onResume()
    {
        new GetInboxCount().start(Constant.customer.getId(), Constant.customer.getCountryId(), getFooter()); // updating footer inbox count.
        super.onResume();
    }
}
