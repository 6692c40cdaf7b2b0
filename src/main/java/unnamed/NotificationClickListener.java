/*
 * Starts InboxListActivity on top of the dashboard, which stays open beneath it so Back returns
 * there.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.loyalty.InboxListActivity;
import com.selnenix.loyalty.MainActivity;

/**
 * Opens the customer's inbox.
 */
public class NotificationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NotificationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InboxListActivity.class));
    }
}
