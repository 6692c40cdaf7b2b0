/*
 * Serves as the base fragment, matching the activity base: Koin comes from the shared holder, a
 * ViewBinding is rooted at the fragment's view, and helpers look views up by id to set clicks,
 * images, visibility and text. Every lookup helper does nothing when no view with that id is
 * found. showError reaches the host activity only if it implements ResultConsumer.
 */
package app.livedata

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.di.KoinHolder
import app.listeners.ErrorConfig
import app.listeners.ResultConsumer
import com.prilaren.teldabex.ui.base.ViewBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes), KoinComponent {

    override fun getKoin(): Koin = KoinHolder.get()

    /**
     * The root is passed as a lambda because the fragment's view is null until it is created.
     */
    val binding: ViewBinding = ViewBinding { this.view }

    override fun onDestroyView() {
        // The cache is cleared with the view because the fragment outlives its view hierarchy, and
        // a recreated hierarchy holds different view instances.
        binding.viewCache.clear()
        super.onDestroyView()
    }

    fun <T> LiveData<T>.observeData(action: (T) -> Unit) {
        // This helper observes with the fragment as owner, which outlives onDestroyView.
        // observeViewData uses viewLifecycleOwner, so its observers are removed together with the
        // view.
        observe(this@BaseFragment) { if (it != null) action(it) }
    }

    fun <T> LiveData<T>.observeViewData(action: (T) -> Unit) {
        observe(viewLifecycleOwner) { if (it != null) action(it) }
    }

    fun LiveData<Unit>.observeEvent(action: () -> Unit) {
        // Unlike observeData, this has no null check, so every emitted value runs action.
        observe(this@BaseFragment) { action() }
    }

    open fun showError(message: ErrorConfig) {
        (activity as? ResultConsumer)?.onResult(message)
    }

    fun setClickAction(res: Int, action: () -> Unit) {
        // A missing id yields null and no listener is set.
        val view = binding.findView<View>(res)
        if (view != null) {
            setOnClickAction(view, action)
        }
    }

    fun setOnClickAction(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }

    fun setImage(res: Int, @DrawableRes imageRes: Int) {
        binding.findView<ImageView>(res)?.setImageResource(imageRes)
    }

    fun showView(resourceId: Int) {
        binding.findView<View>(resourceId)?.visibility = View.VISIBLE
    }

    fun hideView(resourceId: Int) {
        binding.findView<View>(resourceId)?.visibility = View.GONE
    }

    fun setTextById(res: Int, @StringRes titleRes: Int) {
        binding.findView<TextView>(res)?.setText(titleRes)
    }

    fun Fragment.replaceFragment(containerId: Int) {
        // The transaction runs on this fragment's child manager, not on the receiver's.
        val fragmentTransaction = this@BaseFragment.childFragmentManager.beginTransaction()
        fragmentTransaction.replace(containerId, this)
        fragmentTransaction.commit()
    }


}
