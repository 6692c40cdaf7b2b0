package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.loyalty.DocumentIdentifier;
import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * "Complete Registration" after a transfer was put on hold: starts the remote identity
 * verification.
 */
public class CompleteRegistrationClickListener implements DialogInterface.OnClickListener {
    public final SendRemittanceActivity activity;

    public CompleteRegistrationClickListener(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, DocumentIdentifier.class));
    }
}
