/*
 * Starts DocumentIdentifier from the dashboard when the dialog button is pressed. The dialog is
 * not dismissed here, and the dashboard stays open beneath the new screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.MainActivity;

/**
 * "Complete Registration": starts the remote identity verification.
 */
public class CompleteRegistrationListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CompleteRegistrationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, DocumentIdentifier.class));
    }
}
