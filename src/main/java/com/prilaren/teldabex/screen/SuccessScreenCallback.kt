package com.prilaren.teldabex.screen

import androidx.annotation.Keep

/**
 * Kept so shrinking does not strip this interface, which callers implement.
 */
@Keep
fun interface SuccessScreenCallback {
    /** call to dismiss screen and return control to app */
    fun onCompleted()
}
