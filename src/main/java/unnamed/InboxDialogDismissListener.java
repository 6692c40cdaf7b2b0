package unnamed;

import android.content.DialogInterface;

import com.selnenix.loyalty.InboxListActivity;

/**
 * Reloads the inbox when a message dialog closes, so the message shows as read.
 */
public class InboxDialogDismissListener implements DialogInterface.OnDismissListener {
    public final InboxListActivity activity;

    public InboxDialogDismissListener(InboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.fillInbox();
    }
}
