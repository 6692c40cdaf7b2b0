/*
 * Empty interface that declares no methods for its implementers to provide.
 */
package com.selnenix.Util;

public interface OnPageChange {
}
