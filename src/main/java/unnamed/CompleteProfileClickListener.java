package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.loyalty.CustomerProfile;
import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * "Ok" after "Complete your profile": opens the customer profile and closes the send screen,
 * whose setup stopped at the profile check.
 */
public class CompleteProfileClickListener implements DialogInterface.OnClickListener {
    public final SendRemittanceActivity activity;

    public CompleteProfileClickListener(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, CustomerProfile.class));
        activity.finish();
    }
}
