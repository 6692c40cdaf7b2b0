/*
 * Starts DocumentIdentifier through the adapter's context. The adapter serves here only as the
 * source of a context, and the dialog is not dismissed by this code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.adapter.PriceHoldAdapter;
import com.selnenix.loyalty.DocumentIdentifier;

/**
 * "Complete Registration" on a held transfer: starts the remote identity verification.
 */
public class PriceHoldRegisterCallback implements DialogInterface.OnClickListener {
    public final PriceHoldAdapter adapter;

    public PriceHoldRegisterCallback(PriceHoldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.getContext().startActivity(new Intent(adapter.getContext(), DocumentIdentifier.class));
    }
}
