package app.livedata

import kotlin.reflect.KProperty

/**
 * Backs a state property that always has a value, starting with initialVal.
 */
class DefaultLiveDataDelegate<T>(initialVal: T) {
    private val liveData = MutableDefaultLiveData(initialVal)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): MutableDefaultLiveData<T> = liveData
}
