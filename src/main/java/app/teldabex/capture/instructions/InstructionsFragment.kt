package app.teldabex.capture.instructions

import android.os.Bundle
import android.view.View
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class InstructionsFragment : BaseFragment(R.layout.teldabex_fragment_selfie_with_document_instructions) {

    /**
     * Obtained with sharedViewModel, so this is the host activity's CaptureViewModel and the step
     * change reaches the shared capture flow.
     */
    private val viewModel by sharedViewModel<CaptureViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The start button completes the selfie-with-document instructions step, and the view
        // model moves on to the step after it.
        setClickAction(R.id.teldabexDocumentInstructionsStart) {
            viewModel.goToStep(VerificationStep.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS)
        }
    }

    companion object
}
