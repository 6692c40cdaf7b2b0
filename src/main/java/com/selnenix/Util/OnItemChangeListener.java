/*
 * Listener contract that is passed both the changed object and its position.
 */
package com.selnenix.Util;

public interface OnItemChangeListener {
    void onChange(Object object, int position);
}
