/*
 * Finds views by id under a root supplied on demand and caches the hits; a null result is looked
 * up again on each call.
 */
package com.prilaren.teldabex.ui.base

import android.view.View
import androidx.lifecycle.LifecycleObserver

class ViewBinding(val root: () -> View?) : LifecycleObserver {
    val viewCache = mutableMapOf<Int, View?>()

    fun <T : View> findView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { root()?.findViewById(id) } as T?
    }
}
