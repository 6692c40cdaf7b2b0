package app.livedata

import androidx.lifecycle.LiveData
import kotlin.reflect.KProperty

/**
 * Backs an event property with one ConstantLiveData, created with the delegate.
 */
class LiveDataDelegate<T> {
    private val liveData = ConstantLiveData<T>()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): LiveData<T> = liveData
}
