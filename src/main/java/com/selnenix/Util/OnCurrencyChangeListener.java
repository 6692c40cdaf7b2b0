/*
 * Listener contract notified with only the int position of a change.
 */
package com.selnenix.Util;

public interface OnCurrencyChangeListener {
    void onChange(int position);
}
