package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.selnenix.loyalty.MainActivity;

/**
 * Returns to the dashboard and closes the screens of the current flow. Serves as a dialog button
 * and as a plain button.
 */
public class DashboardClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Activity activity;

    public DashboardClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        openDashboard();
    }

    @Override
    public void onClick(View v) {
        openDashboard();
    }

    public void openDashboard() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finishAffinity();
    }
}
