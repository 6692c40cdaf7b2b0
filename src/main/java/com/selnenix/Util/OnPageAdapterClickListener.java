/*
 * Click contract that carries a float param together with an int position.
 */
package com.selnenix.Util;

public interface OnPageAdapterClickListener {
    void onClick(float param, int position);
}
