package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.Util.Constant;
import com.selnenix.dialogs.ViewRemDialog;
import com.selnenix.entity.RemittanceInfo;
import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * Resends the shown remittance: its data and receiver go to RemittanceInfo and the send screen
 * opens in the remittance-list flow (FROM_RESEND 2), which prefills from them.
 */
public class CloneClickListener implements View.OnClickListener {
    public final ViewRemDialog dialog;

    public CloneClickListener(ViewRemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (Constant.countRemittances >= Constant.MAX_PENDING_REMITTANCES_COUNT) {
            Constant.showDialog(dialog.context, "Max pending transfers", Constant.MAX_PENDING_REMITTANCES_COUNT_MSG, "Ok");
            return;
        }
        RemittanceInfo.getInstance().clearRemittanceInfo();
        RemittanceInfo.getInstance().setRemittance(dialog.remittance);
        RemittanceInfo.getInstance().setReceiver(dialog.receiver);
        SendRemittanceActivity.FROM_RESEND = 2;
        dialog.context.startActivity(new Intent(dialog.context, SendRemittanceActivity.class));
        dialog.dismiss();
    }
}
