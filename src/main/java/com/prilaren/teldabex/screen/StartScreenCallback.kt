package com.prilaren.teldabex.screen

import androidx.annotation.Keep

/**
 * Kept so shrinking does not strip this interface, which callers implement.
 */
@Keep
fun interface StartScreenCallback {
    /** call on user start of liveness checks */
    fun start()
}
