/*
 * Lists failure reasons, each with a message shown by toString after its name.
 */
package com.prilaren.teldabex

import androidx.annotation.Keep

@Keep
enum class TeldabexError(var message: String) {
    CANCELED("canceled by user"),
    BAD_SERVER_RESPONSE("bad response from server");

    override fun toString(): String {
        return "${name}(message=${message})"
    }
}
