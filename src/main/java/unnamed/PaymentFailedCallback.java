package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.TrustlyWebview;

/**
 * "Ok" after a failed payment: leaves the payment page for the dashboard and closes the flow.
 */
public class PaymentFailedCallback implements DialogInterface.OnClickListener {
    public final TrustlyWebview activity;

    public PaymentFailedCallback(TrustlyWebview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finishAffinity();
    }
}
