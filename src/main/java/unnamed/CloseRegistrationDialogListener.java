/*
 * Dismisses the dialog and nothing more; the dashboard activity it holds is not used by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.selnenix.loyalty.MainActivity;

/**
 * "Close" on the complete-registration dialog.
 */
public class CloseRegistrationDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CloseRegistrationDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
