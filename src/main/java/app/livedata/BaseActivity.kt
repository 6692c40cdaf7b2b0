/*
 * Serves as the base activity: it resolves Koin from the shared KoinHolder, exposes a ViewBinding
 * rooted at the content view, and wraps LiveData observation and click listeners with this
 * activity as lifecycle owner.
 */
package app.livedata

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.di.KoinHolder
import com.prilaren.teldabex.ui.base.ViewBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseActivity : AppCompatActivity(), KoinComponent {

    override fun getKoin(): Koin = KoinHolder.get()

    val binding: ViewBinding = ViewBinding { findViewById(android.R.id.content) }

    override fun onDestroy() {
        // The view cache is emptied before super.onDestroy so it keeps no views of the destroyed
        // activity.
        binding.viewCache.clear()
        super.onDestroy()
    }

    fun <T> LiveData<T>.observeData(action: (T) -> Unit) {
        // Null values are dropped, so action only ever receives non-null data.
        observe(this@BaseActivity) { if (it != null) action(it) }
    }

    fun LiveData<Unit>.observeEvent(action: () -> Unit) {
        observe(this@BaseActivity) { action() }
    }

    fun setOnClickAction(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }

}
