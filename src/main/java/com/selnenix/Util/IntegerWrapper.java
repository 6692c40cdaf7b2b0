/*
 * Mutable int holder that lets several objects share and update one value by reference.
 */
package com.selnenix.Util;

public class IntegerWrapper {
    public IntegerWrapper(int i) {
        this.value = i;
    }

    public int value;

    public void setInteger (int i) {
        value = i;
    }

    public int getInteger () {
        return value;
    }
}
