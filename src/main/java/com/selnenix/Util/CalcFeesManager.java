/*
 * Groups the sending and receiving country holders, several drop-down pickers and one amount
 * spinner so listeners and callers can reset them in cascades. The reset methods are layered:
 * resetAll clears the sending country and then calls resetFromServiceType, which clears the
 * sending currency and then calls resetAboveServiceType, which clears the amount, shows the
 * service type and hides the bank, branch, city and area pickers. Bank listeners are given this
 * object itself, so they act on the same view references it holds. Fetching destination countries
 * is handed to GetDestinationCountries with the stored context.
 */
package com.selnenix.Util;

import android.content.Context;
import android.view.View;

import com.selnenix.controller.GetDestinationCountries;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.spinners.CurrencySpinner;

import unnamed.BankClickListener;
import unnamed.BankFocusListener;

public class CalcFeesManager {
    public final Context context;
    public final DropDownComponent sendingCountryView;
    public final DropDownComponent sendingCurrencyView;
    /**
     * These holders are shared by reference with whoever built this manager, so when resetAll
     * writes 0 into sendingCountry, that caller sees the cleared value.
     */
    public final IntegerWrapper sendingCountry;
    public final IntegerWrapper receivingCountry;
    public final DropDownComponent serviceTypeView;
    public final DropDownComponent bankView;
    public final DropDownComponent bankBranchView;
    public final DropDownComponent receivingCountryView;
    public final DropDownComponent receivingCityView;
    public final DropDownComponent receivingAreaView;
    public final CurrencySpinner receivingAmount;

    public CalcFeesManager(Context context, IntegerWrapper sendingCountry, IntegerWrapper receivingCountry,
                    DropDownComponent sendingCountryView,
                    DropDownComponent sendingCurrencyView,
                    DropDownComponent serviceTypeView,
                    DropDownComponent bankView,
                    DropDownComponent bankBranchView,
                    DropDownComponent receivingCountryView,
                    DropDownComponent receivingCityView,
                    DropDownComponent receivingAreaView,
                    CurrencySpinner sendingAmount,
                    CurrencySpinner receivingAmount) {
        this.context = context;
        this.sendingCountryView = sendingCountryView;
        this.sendingCurrencyView = sendingCurrencyView;
        this.sendingCountry = sendingCountry;
        this.receivingCountry = receivingCountry;
        this.serviceTypeView = serviceTypeView;
        this.bankView = bankView;
        this.bankBranchView = bankBranchView;
        this.receivingCountryView = receivingCountryView;
        this.receivingCityView = receivingCityView;
        this.receivingAreaView = receivingAreaView;
        this.receivingAmount = receivingAmount;
    }

    /**
     * Attaches both a focus and a click listener to the bank picker, each given this manager and
     * the same param, so either way of entering the picker is handled.
     */
    public void manageBankDialog(final String param) {
        bankView.setOnFocusChangeListener(new BankFocusListener(this, param));
        bankView.setOnClickListener(new BankClickListener(this, param));
    }

    /**
     * Builds a fresh GetDestinationCountries on each call and starts it with this manager's
     * context; sendCountryId and callerActivity are passed on unchanged.
     */
    public void manageDestCountries(int sendCountryId, int callerActivity) {
        GetDestinationCountries getDestinationCountries = new GetDestinationCountries();
        getDestinationCountries.start(context, sendCountryId, callerActivity);
    }

    /**
     * Leaves the sending country and currency untouched, and makes the service type picker visible
     * again while the bank, branch, city and area pickers are reset and hidden.
     */
    public void resetAboveServiceType() {
        receivingAmount.reset();
        serviceTypeView.resetAndSetVisibility(View.VISIBLE);
        bankView.resetAndSetVisibility(View.GONE);
        bankBranchView.resetAndSetVisibility(View.GONE);
        setCityBranchVisibility(View.GONE);
    }


    /**
     * Middle level of the cascade: clears only the sending currency itself and leaves the rest to
     * resetAboveServiceType.
     */
    public void resetFromServiceType() {
        this.sendingCurrencyView.reset();
        resetAboveServiceType();
    }

    /**
     * Widest reset: on top of everything resetFromServiceType clears, it hides the sending country
     * image and sets the shared sendingCountry holder to 0.
     */
    public void resetAll() {
        this.sendingCountryView.reset();
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the row does not
        // shift.
        sendingCountryView.containerContent.setImageVisibility(View.INVISIBLE);
        this.sendingCountry.setInteger(0);
        resetFromServiceType();
    }

    /**
     * Applies one visibility to both the city and area pickers, resetting each first.
     */
    public void setCityBranchVisibility(int Visibility) {
        receivingCityView.resetAndSetVisibility(Visibility);
        receivingAreaView.resetAndSetVisibility(Visibility);
    }

    /**
     * Resets and applies one visibility to the service type, bank, branch and receiving country
     * pickers; the city and area pickers are not touched here.
     */
    public void setAllVisibility(int Visibility){
        serviceTypeView.resetAndSetVisibility(Visibility);
        bankView.resetAndSetVisibility(Visibility);
        bankBranchView.resetAndSetVisibility(Visibility);
        receivingCountryView.resetAndSetVisibility(Visibility);
    }
}
