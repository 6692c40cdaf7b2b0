/*
 * Holds one public no-argument method, test, whose body is empty.
 */
package com.selnenix.Util;

public class TempClass {
    public void test () {
    }
}
