/*
 * When the field gains focus, copies the send screen's service type, countries and send currency
 * into GetDiscountActivity's static fields, then starts that screen for a result. No extras are
 * put on the intent, so those statics are the only way these filters reach it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.Util.Constant;
import com.selnenix.entity.ServiceType;
import com.selnenix.loyalty.GetDiscountActivity;
import com.selnenix.loyalty.SendRemittanceActivity;

/**
 * Focusing the promo code field opens the promotions list, filtered by the current selections.
 * The chosen code comes back under "promo" for request code 9999.
 */
public class PromoCodeFocusListener implements View.OnFocusChangeListener {
    public final SendRemittanceActivity activity;

    public PromoCodeFocusListener(SendRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (!hasFocus) {
            return;
        }
        ServiceType serviceType = (ServiceType) activity.serviceTypeSelect.getSelectedObject();
        GetDiscountActivity.fromIntent = Constant.ACTIVITY_SEND;
        // With no service type selected yet, an empty string is passed rather than null.
        GetDiscountActivity.SERVICE_TYPE = serviceType != null ? serviceType.getId() : "";
        GetDiscountActivity.SEND_COUNTRY = activity.sendCountryId;
        GetDiscountActivity.SEND_CURRENCY = activity.sendAmountSpinner.getSelectedCurrencyId();
        GetDiscountActivity.RECEIVE_COUNTRY = activity.receiveCountryId.getInteger();
        activity.startActivityForResult(new Intent(activity, GetDiscountActivity.class), 9999);
    }
}
