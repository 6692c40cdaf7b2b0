/*
 * Shows the terms screen, with a certificate image list and accept and decline buttons that are
 * enabled once the scroll view reaches its end. Taps go to TermsViewModel, whose success and
 * failed events become navigation to the terms step or an unknown failure on the shared
 * CaptureViewModel.
 */
package app.certificates

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.CaptureViewModel
import app.listeners.Failure
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import app.log.Logger
import app.log.SdkEvent
import com.prilaren.teldabex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TermsFragment : BaseFragment(R.layout.teldabex_fragment_terms) {

    private val termsViewModel: TermsViewModel by viewModel()
    /**
     * Shared with the hosting activity, so navigation calls reach the common flow.
     */
    private val navigationViewModel: CaptureViewModel by sharedViewModel()

    private val certificateAdapter = TermsCertificateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        termsViewModel.success.observeEvent { navigationViewModel.goToStep(VerificationStep.TERMS) }
        termsViewModel.failed.observeEvent { navigationViewModel.handleFailure(Failure.Unknown)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.certificatesRecycler)?.adapter = certificateAdapter

        setClickAction(R.id.acceptButton, termsViewModel::onTermsAccepted)
        setClickAction(R.id.declineButton, termsViewModel::onTermsDenied)

        val scrollView = requireView().findViewById<ScrollView>(R.id.teldabexTermsScrollView)
        scrollView?.let { view ->
            ScrollBottomListener(view, ::enableButtons)
        }

        // Null only on first creation, so recreation after a configuration change does not log the
        // event again.
        if (savedInstanceState == null)
            Logger.logEvent(SdkEvent.TermsShown)
    }

    // The buttons become usable once the terms have been scrolled to the end.
    private fun enableButtons() {
        view?.findViewById<View>(R.id.acceptButton)?.isEnabled = true
        view?.findViewById<View>(R.id.declineButton)?.isEnabled = true
    }
}
