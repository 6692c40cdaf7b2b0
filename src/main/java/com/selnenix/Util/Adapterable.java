/*
 * Declares a single contract for objects that can report a name string.
 */
package com.selnenix.Util;

public interface Adapterable {
    public String getName();
}
