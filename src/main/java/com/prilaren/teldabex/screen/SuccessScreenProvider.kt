/*
 * Supplies the success screen Fragment, given the callback it calls to hand control back.
 */
package com.prilaren.teldabex.screen

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
interface SuccessScreenProvider {
    /**
     * Return success fragment instance
     */
    fun get(callback: SuccessScreenCallback): Fragment
}
