/*
 * On a click of the view it is attached to, this starts TransactionsHistoryActivity from the held
 * MainActivity; the clicked View itself is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.TransactionsHistoryActivity;

/**
 * Opens the full transfer history behind the dashboard's short list.
 */
public class ViewAllClickListener implements View.OnClickListener {
    /**
     * Serves as the context for the intent and as the activity that starts it.
     */
    public final MainActivity activity;

    public ViewAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TransactionsHistoryActivity.class));
    }
}
