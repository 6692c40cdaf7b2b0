/*
 * Validates the fee calculator's selections one at a time. At the first missing or invalid value
 * it shows a dialog and returns without sending any request. Once every check passes, it reduces
 * the service type to a single provider id and picks one of the two amounts to price. It then
 * passes everything, with the activity as the result target, to PaymentsFees. For cash-to-mobile,
 * the activity's networkCode is written during the checks and read back when the request is built.
 */
package unnamed;

import android.view.View;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.PaymentsFees;
import com.selnenix.entity.Bank;
import com.selnenix.entity.City;
import com.selnenix.entity.Location;
import com.selnenix.entity.MobileOperator;
import com.selnenix.entity.ServiceProvider;
import com.selnenix.entity.ServiceType;
import com.selnenix.loyalty.CalcFeesActivity;

/**
 * Calculate button of the fees calculator. Checks the selections in the order of the send
 * screen's calculateFees (without the receiver checks), stops at the first problem with a dialog,
 * then asks PaymentsFees for the prices, which come back through setFeesResult.
 */
public class CalcFeesClickListener implements View.OnClickListener {
    public final CalcFeesActivity activity;

    public CalcFeesClickListener(CalcFeesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.hideKeyboard(activity);
        // A value below 1 counts as no receive country chosen.
        if (activity.destCountryId.getInteger() < 1) {
            Constant.showDialog(activity, "Invalid Input", "Select receive country", "Ok");
            return;
        }
        ServiceType serviceType = (ServiceType) activity.serviceTypeSelector.getSelectedObject();
        if (serviceType == null) {
            Constant.showDialog(activity, "Invalid Input", "Select service type", "Ok");
            return;
        }
        String type = serviceType.getId();
        ServiceProvider provider = (ServiceProvider) activity.serviceProviderSelector.getSelectedObject();
        // A missing provider stops the click only for cash pickup. Other types go on with a null
        // provider, which is read again only in the cash pickup branch below.
        if (provider == null && type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            Constant.showDialog(activity, "Invalid Input", "Select service provider.", "Ok");
            return;
        }
        Bank bank = (Bank) activity.bankSelector.getSelectedObject();
        // Bank, city and branch are required only while their selector is visible; a hidden
        // selector with nothing picked passes.
        if (bank == null && activity.bankSelector.getVisibility() == View.VISIBLE) {
            Constant.showDialog(activity, "Invalid Input", "Select bank", "Ok");
            return;
        }
        // -1 marks no bank; it is sent as bankId and, for bank account or card types, also as the
        // provider id.
        int bankId = bank != null ? bank.getId() : -1;
        int mobileOperatorId = -1;
        if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            MobileOperator operator = (MobileOperator) activity.mobileOperatorSelector.getSelectedObject();
            if (operator == null) {
                Constant.showDialog(activity, "Invalid Input", "Select mobile operator", "Ok");
                return;
            }
            // Stored on the activity so the request below can read it. For other service types,
            // networkCode keeps whatever value it already had.
            activity.networkCode = operator.getReceiveNetworkCode();
            mobileOperatorId = operator.getId();
        }
        City city = (City) activity.citySelector.getSelectedObject();
        if (city == null && activity.citySelector.getVisibility() == View.VISIBLE) {
            Constant.showDialog(activity, "Invalid Input", "Select city", "Ok");
            return;
        }
        Location branch = (Location) activity.branchSelector.getSelectedObject();
        if (branch == null && activity.branchSelector.getVisibility() == View.VISIBLE) {
            Constant.showDialog(activity, "Invalid Input", "Select branch", "Ok");
            return;
        }
        String branchId = branch != null ? branch.getId() : "";
        // -1 means no currency is selected for that side; the message names the send or receive
        // country.
        if (activity.sendAmountSpinner.getSelectedCurrencyId() == -1) {
            Constant.showDialog(activity, "Information", Global.getErrorCurrency("send", Global.allCountries.get(activity.sendCountryId).getName()), "Ok");
            return;
        }
        if (activity.receiveAmountSpinner.getSelectedCurrencyId() == -1) {
            Constant.showDialog(activity, "Information", Global.getErrorCurrency("receive", Global.allCountries.get(activity.destCountryId.getInteger()).getName()), "Ok");
            return;
        }
        // As on the send screen, "0.0" counts as no amount and only one of the two amounts is
        // priced: the send amount when it holds a non-zero digit, otherwise the receive amount.
        String sendText = activity.sendAmountSpinner.getAmountNumber().trim();
        String receiveText = activity.receiveAmountSpinner.getAmountNumber().trim();
        // The send text loses both "0.0" and "0", but the receive text loses only "0.0". For
        // example, send "0.00" becomes "0" and then "", so it is empty. Receive "10" stays "10",
        // so the check passes. A receive text of "0" is not empty here either, so it gets through
        // to the check below.
        if (sendText.replace("0.0", "").replace("0", "").isEmpty() && receiveText.replace("0.0", "").isEmpty()) {
            Constant.showDialog(activity, "Invalid Input", "Enter Send or Receive Amount.", "Ok");
            return;
        }
        double sendAmount = 0, receiveAmount = 0;
        // For send text "25", digits remain, so sendAmount is 25 and receiveAmount stays 0. For
        // send "0" with receive "15", receiveAmount becomes 15.
        if (!sendText.replace("0.0", "").replace("0", "").isEmpty()) {
            sendAmount = Double.parseDouble(sendText);
        } else {
            receiveAmount = Double.parseDouble(receiveText);
        }
        // One of the two amounts is always 0 here, so this tests only the priced amount. A send of
        // "0.5" or a receive text of "0" ends here.
        if (sendAmount < 1 && receiveAmount < 1) {
            Constant.showDialog(activity, "Invalid Input", "Send or Receive Amount must be more than 1.", "Ok");
            return;
        }
        // There is one provider id per service type: the mobile operator id, the provider's own
        // id, or the bank id. Any other type sends "-1".
        String providerId = "-1";
        if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
            providerId = String.valueOf(mobileOperatorId);
        } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
            providerId = provider.getId();
        } else if (type.equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE) || type.equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
            providerId = String.valueOf(bankId);
        }
        // The activity and ACTIVITY_CALC_FEES tell PaymentsFees where to deliver the result. The
        // two empty strings are passed as given.
        new PaymentsFees().start(Global.getEmptyString(activity.agentId),
                activity.destGroupId,
                activity.destCountryId.getInteger(),
                activity.receiveAmountSpinner.getSelectedCurrencyId(),
                activity.sendGroupId,
                activity.sendCountryId,
                activity.sendAmountSpinner.getSelectedCurrencyId(),
                sendAmount,
                receiveAmount,
                activity.networkCode,
                branchId,
                type,
                bankId,
                "",
                providerId,
                "",
                activity,
                Constant.ACTIVITY_CALC_FEES);
    }
}
