/*
 * Shows the splash screen while SplashViewModel starts the session. On its success event, the
 * fragment asks the shared flow view model to move to VerificationStep.INITIALIZE. Errors go to
 * showError, each retry event reruns initialize, and a progress bar follows isLoading.
 */
package ui.splash

import android.os.Bundle
import android.view.View
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SplashFragment : BaseFragment(R.layout.teldabex_fragment_splash) {

    // Fragment's own ViewModel
    private val viewModel by viewModel<SplashViewModel>()

    // ViewModel shared with the host activity
    private val flowViewModel by sharedViewModel<CaptureViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup starts only on a fresh creation. After a configuration change the retained view
        // model has already started it.
        if (savedInstanceState == null) {
            viewModel.initialize(Teldabex.config)
        }

        viewModel.success.observeEvent {
            flowViewModel.goToStep(VerificationStep.INITIALIZE)
        }
        viewModel.showError.observeData(::showError)
        // Each retry from the shared flow runs the whole session start and sync again.
        flowViewModel.retry.observeEvent { viewModel.initialize(Teldabex.config) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar is looked up on every change through safe calls, so a layout without progressBar
        // is skipped instead of failing.
        viewModel.isLoading.observeViewData { visible ->
            val pb: View? = requireView().findViewById<View>(R.id.progressBar)
            if (visible) {
                pb?.visibility = View.VISIBLE
            } else {
                pb?.visibility = View.GONE
            }
        }
    }

    companion object
}
