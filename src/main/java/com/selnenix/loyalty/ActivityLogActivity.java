/*
 * Shows the signed-in customer's activity log. onCreate sets up a screen-capture-protected layout,
 * configures the footer and starts GetCustomerActivityLog with the customer id and this activity.
 * fillAvailableTransactions turns a list of ActivityLog entries into rows under the transactions
 * container. onResume refreshes the footer's inbox count each time the screen comes to the
 * foreground.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.controller.GetCustomerActivityLog;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.customeViews.Footer;
import com.selnenix.entity.ActivityLog;

import java.util.ArrayList;

public class ActivityLogActivity extends FooterDashBoardActivity{
	
	public void fillAvailableTransactions(ArrayList<ActivityLog> activlog)
	{
		LinearLayout parent=(LinearLayout)findViewById(R.id.last_transactions_container);
		// Rows are only appended and existing children are kept, so each call adds its rows after
		// whatever the container already shows.
		for(ActivityLog log:activlog)
		{
			// Inflating with attachToRoot false gives the row layout params from the container
			// without adding it; the addView call below attaches it.
			final View view = getLayoutInflater().inflate(R.layout.activity_log_container,parent,false);
			TextView actTextView = (TextView) view.findViewById(R.id.act_name);
			TextView dateTextView = (TextView) view.findViewById(R.id.act_date);
			TextView descTextView=(TextView)view.findViewById(R.id.act_desc);

			actTextView.setText(log.getName());
			// Line breaks in the description become spaces, so a multi-line description shows as
			// one line of text.
			descTextView.setText(log.getDescription().replaceAll("\n"," "));

			dateTextView.setText(log.getCreationDate());
			
			parent.addView(view);
			
			
		}
		
		


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactions_activity_log);
		// FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		new GetCustomerActivityLog().start(this, Constant.customer.getId());
		Footer footer = (Footer) findViewById(R.id.footer);
		footer.setActivePage(0);
		footer.setFooterCurrentActivity(4);
		
	}
	
	@Override
	  public void onResume() {
      
       // The inbox count request starts before the base class's onResume runs.
       new GetInboxCount().start(Constant.customer.getId(),Constant.customer.getCountryId(),getFooter());
      
	   super.onResume();

	  }
	

}
