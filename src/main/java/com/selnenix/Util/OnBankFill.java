/*
 * Callback contract that hands over a list of Bank entities.
 */
package com.selnenix.Util;

import com.selnenix.entity.Bank;

import java.util.List;

public interface OnBankFill {
    void onBankFill(List<Bank> banks);
}
