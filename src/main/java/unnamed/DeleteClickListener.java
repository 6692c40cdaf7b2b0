/*
 * Builds a yes/no confirmation on the remittance dialog's context. "yes" sends the delete request
 * and closes the remittance dialog, while "No" closes only the confirmation and leaves the
 * remittance dialog open.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.selnenix.Util.Constant;
import com.selnenix.controller.DeleteCustomerRemittance;
import com.selnenix.dialogs.ViewRemDialog;
import com.selnenix.loyalty.MainActivity;

/**
 * Deletes the shown remittance after a confirmation. The id is the "id" of its details JSON. The
 * screen that owns the list refreshes once the server confirms.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ViewRemDialog dialog;

    public DeleteClickListener(ViewRemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
        builder.setMessage("Are you sure, you want to delete this transfer?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface confirm, int which) {
                // The context decides where the result is reported: the dashboard when it is
                // MainActivity, and the transactions list for any other context.
                int sourceScreen = dialog.context instanceof MainActivity ? Constant.ACTIVITY_MAIN : Constant.ACTIVITY_TRANSACTIONS;
                // The customer id comes from the shared Constant.customer, and the remittance id
                // from the "id" member of the dialog's details JSON, read as an int.
                new DeleteCustomerRemittance().start(Constant.customer.getId(), dialog.detailsJson.get("id").getAsInt(), dialog.context, sourceScreen);
                // Dismissed right after the request starts, without waiting for the server's
                // reply.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface confirm, int which) {
                confirm.dismiss();
            }
        });
        builder.show();
    }
}
