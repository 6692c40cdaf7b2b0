/*
 * The three states of a result: not yet known, succeeded or failed.
 */
package com.jalvolia.sdk;

public enum ResultState {
    PENDING,
    SUCCEEDED,
    FAILED
}
