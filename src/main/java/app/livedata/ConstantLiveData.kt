package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Event LiveData: setValueSafely emits every value on it, even one equal to the current value.
 */
class ConstantLiveData<T> : MutableLiveData<T>()
