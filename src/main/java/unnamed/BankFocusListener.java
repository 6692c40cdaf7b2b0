package unnamed;

import android.view.View;

import com.selnenix.Util.CalcFeesManager;

/**
 * Focus variant of BankClickListener: gaining focus opens the same bank picker.
 */
public class BankFocusListener implements View.OnFocusChangeListener {
    public final BankClickListener clickListener;

    public BankFocusListener(CalcFeesManager manager, String serviceType) {
        clickListener = new BankClickListener(manager, serviceType);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            clickListener.onClick(v);
        }
    }
}
