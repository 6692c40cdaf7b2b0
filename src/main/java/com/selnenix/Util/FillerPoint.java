/*
 * Contract with one no-argument method, fillPoints, that returns nothing.
 */
package com.selnenix.Util;

public interface FillerPoint {
    void fillPoints ();
}
