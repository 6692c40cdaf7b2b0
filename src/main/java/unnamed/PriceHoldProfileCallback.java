/*
 * Starts CustomerProfile through the adapter's context, so the list's screen stays open beneath
 * it. The dialog is not dismissed by this code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.adapter.PriceHoldAdapter;
import com.selnenix.loyalty.CustomerProfile;

/**
 * "Ok" after "Complete your profile": opens the customer profile.
 */
public class PriceHoldProfileCallback implements DialogInterface.OnClickListener {
    public final PriceHoldAdapter adapter;

    public PriceHoldProfileCallback(PriceHoldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.getContext().startActivity(new Intent(adapter.getContext(), CustomerProfile.class));
    }
}
