package unnamed;

import android.view.View;

import com.selnenix.Util.CalcFeesManager;
import com.selnenix.dialogs.BankDialog;

/**
 * Opens the bank picker for the manager's bank dropdown. The manager's sendingCountry wrapper
 * holds the destination id and receivingCountry the send country id, which is the (destination,
 * source) pair BankDialog asks banks for. The pick reaches the dropdown through its change
 * listener.
 */
public class BankClickListener implements View.OnClickListener {
    public final CalcFeesManager manager;
    public final String serviceType;

    public BankClickListener(CalcFeesManager manager, String serviceType) {
        this.manager = manager;
        this.serviceType = serviceType;
    }

    @Override
    public void onClick(View v) {
        BankDialog dialog = new BankDialog(manager.context, manager.bankView.getTitleView(),
                manager.sendingCountry.getInteger(), manager.receivingCountry.getInteger(), serviceType);
        dialog.setOnItemChangeListener(manager.bankView.getOnChangeListener());
        dialog.show();
    }
}
