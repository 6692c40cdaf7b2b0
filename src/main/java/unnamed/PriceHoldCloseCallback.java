/*
 * Only dismisses the dialog; the adapter passed in is kept but not used by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.selnenix.adapter.PriceHoldAdapter;

/**
 * "Close" on the registration dialog of a held transfer.
 */
public class PriceHoldCloseCallback implements DialogInterface.OnClickListener {
    public final PriceHoldAdapter adapter;

    public PriceHoldCloseCallback(PriceHoldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
