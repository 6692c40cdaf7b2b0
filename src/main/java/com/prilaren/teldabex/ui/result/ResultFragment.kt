/*
 * Waiting screen: on first creation it asks its own StateViewModel to mark the identification
 * complete. On success it calls the shared capture flow's goToStep with WAITING, failures go to
 * the flow's handleFailure, and errors show on this fragment.
 */
package com.prilaren.teldabex.ui.result

import android.os.Bundle
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import com.prilaren.teldabex.ui.state.StateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The WAITING step: waits while the identification is marked complete.
 */
internal class ResultFragment : BaseFragment(R.layout.teldabex_fragment_result) {

    private val viewModel: StateViewModel by viewModel()
    private val flowViewModel: CaptureViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.completed.observeEvent { flowViewModel.goToStep(VerificationStep.WAITING) }
        viewModel.failure.observeData(flowViewModel::handleFailure)
        viewModel.showError.observeData(::showError)

        // Skipped when restored from saved state, so a recreated fragment does not send the
        // completion request again.
        if (savedInstanceState == null) {
            viewModel.complete()
        }
    }
}
