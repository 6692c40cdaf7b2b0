/*
 * Reacts only after an edit is applied; the two earlier TextWatcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * A changed promo code discards the current quote, as removing the code does.
 */
public class PromoCodeTextWatcher implements TextWatcher {
    public final SendRemittanceActivity activity;

    public PromoCodeTextWatcher(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no service type selected there is no quote to discard yet, so edits are ignored.
        if (activity.serviceTypeSelect.getSelectedObject() == null) {
            return;
        }
        activity.resetFeesView();
    }
}
