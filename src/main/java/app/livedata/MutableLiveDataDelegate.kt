package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KProperty

/**
 * Backs a state property with one MutableLiveData, which starts without a value.
 */
class MutableLiveDataDelegate<T> {
    private val liveData = MutableLiveData<T>()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): LiveData<T> = liveData
}
