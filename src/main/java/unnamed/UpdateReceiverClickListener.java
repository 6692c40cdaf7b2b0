/*
 * When the dialog's button is pressed, this sets ReceiverProfileActivity's static action to the
 * update operation and then starts that activity from the held SendRemittanceActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.Util.Constant;
import com.selnenix.loyalty.ReceiverProfileActivity;
import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * "Update Receiver": opens the receiver held in RemittanceInfo in update mode.
 */
public class UpdateReceiverClickListener implements DialogInterface.OnClickListener {
    public final SendRemittanceActivity activity;

    public UpdateReceiverClickListener(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The static field is written before the start, so it already holds the update value when
        // the new activity is created.
        ReceiverProfileActivity.action = Constant.OPERATION_UPDATE;
        activity.startActivity(new Intent(activity, ReceiverProfileActivity.class));
    }
}
