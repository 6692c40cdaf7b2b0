/*
 * Contract for receiving an ArrayList of Integer values through setReceivingCurrency.
 */
package com.selnenix.Util;

import java.util.ArrayList;

public interface OnCurrencyFill {
    void setReceivingCurrency (ArrayList<Integer> calculateFees);
}
