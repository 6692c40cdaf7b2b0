/*
 * Upload-and-verify screen: on first creation it starts StateViewModel.compare with the global
 * Teldabex config. Success calls the shared capture flow's goToStep with COMPARE, failures go to
 * the flow's handleFailure, and errors show here.
 */
package com.prilaren.teldabex.ui.state

import android.os.Bundle
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import com.prilaren.teldabex.Teldabex
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The COMPARE step: a progress screen while the captures are uploaded and verified.
 */
internal class StateFragment : BaseFragment(R.layout.teldabex_fragment_state) {

    private val viewModel: StateViewModel by viewModel()
    private val flowViewModel: CaptureViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.completed.observeEvent { flowViewModel.goToStep(VerificationStep.COMPARE) }
        viewModel.failure.observeData(flowViewModel::handleFailure)
        viewModel.showError.observeData(::showError)
        // The shared retry event is forwarded here, and StateViewModel.retry ignores it unless the
        // last attempt went through handleError.
        flowViewModel.retry.observeEvent { viewModel.retry(Teldabex.config) }

        if (savedInstanceState == null) {
            viewModel.compare(Teldabex.config)
        }
    }
}
