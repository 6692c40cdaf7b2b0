/*
 * Provides LiveData and view helpers: builders for event, state and preset-value LiveData
 * delegates, a thread-aware setter, a color lookup and a dp-to-pixel conversion. emitUnit depends
 * on setValueSafely.
 */
package app.verification.di

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.ConstantLiveData
import app.livedata.LiveDataDelegate
import app.livedata.DefaultLiveDataDelegate
import app.livedata.MutableDefaultLiveData
import app.livedata.MutableLiveDataDelegate

public fun <T> createEventLiveData(): LiveDataDelegate<T> = LiveDataDelegate<T>()

public fun <T> createStateLiveData(): MutableLiveDataDelegate<T> = MutableLiveDataDelegate<T>()

public fun <T> toLiveData(value: T): DefaultLiveDataDelegate<T> = DefaultLiveDataDelegate<T>(initialVal = value)

/**
 * Unit always equals Unit, so after the first emit the change check skips ordinary LiveData; only
 * a ConstantLiveData fires every time.
 */
public fun LiveData<Unit>.emitUnit(): Unit = this.setValueSafely(newValue = Unit)

// Skips unchanged values (except for ConstantLiveData); sets directly on the main thread, posts otherwise.
public infix fun <T> LiveData<T>.setValueSafely(newValue: T): Unit {
    when {
        this is ConstantLiveData || value != newValue -> when {
            // Off the main thread, postValue only queues the write, so reading value immediately
            // afterwards still returns the old value.
            Looper.myLooper() == Looper.getMainLooper() -> when (this) {
                is MutableLiveData<T> -> value = newValue
                is MutableDefaultLiveData<T> -> value = newValue
                else -> {}
            }
            else -> when (this) {
                is MutableLiveData<T> -> postValue(newValue)
                is MutableDefaultLiveData<T> -> postValue(newValue)
                else -> {}
            }
        }
    }
}

public fun Context.getContextColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

/**
 * This uses the system display density and truncates: 10 dp at density 2.75 gives 27 px, not 28.
 */
public fun Int.dpToPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()
