/*
 * Only dismisses the dialog. The send screen it holds is not touched, so its selections and
 * amounts stay as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * "Ok" that only closes the dialog.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final SendRemittanceActivity activity;

    public DialogOkListener(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
