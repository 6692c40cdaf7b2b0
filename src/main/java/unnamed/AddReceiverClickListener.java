package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.Util.Constant;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.MainActivity;
import com.selnenix.loyalty.ReceiverProfileActivity;

/**
 * Opens an empty receiver profile in add mode, as the add button of the receivers list does.
 */
public class AddReceiverClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AddReceiverClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReceiverProfileActivity.action = Constant.OPERATION_ADD;
        RemittanceInfo.getInstance().setReceiver(null);
        activity.startActivity(new Intent(activity, ReceiverProfileActivity.class));
    }
}
