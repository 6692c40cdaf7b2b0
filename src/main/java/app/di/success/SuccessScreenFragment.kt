/*
 * Shows the success screen and passes a tap on its close button to the callback that prepare
 * stores in the fragment.
 */
package app.di.success

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import com.prilaren.teldabex.screen.SuccessScreenCallback

internal class SuccessScreenFragment : BaseFragment(R.layout.teldabex_fragment_success) {

    private var callback: SuccessScreenCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no callback was set, the tap does nothing.
        setClickAction(R.id.teldabexCloseButton) { callback?.onCompleted() }
    }

    companion object {
        @JvmStatic
        fun prepare(callback: SuccessScreenCallback): Fragment {
            // The callback is assigned before the fragment is returned, so it is set before the
            // view exists.
            return SuccessScreenFragment().also { fragment ->
                fragment.callback = callback
            }
        }
    }
}
