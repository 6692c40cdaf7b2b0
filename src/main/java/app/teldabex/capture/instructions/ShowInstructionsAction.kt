package app.teldabex.capture.instructions

import app.files.PhotoMode
import app.listeners.VerificationStep
import app.verification.di.setValueSafely

/**
 * Maps the chosen capture side to the next instructions step: DocumentBack leads to the back-side
 * step, DocumentFront to the front-side step, and any other non-null value to face instructions.
 */
internal class ShowInstructionsAction(
    private val state: CaptureDocumentInstructionsFragment
) : () -> Unit {

    override fun invoke() {
        with(state.instructionsViewModel) {
            when (step) {
                // Nothing to show until a capture step has been chosen
                null -> Unit
                PhotoMode.DocumentBack -> next.setValueSafely(VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS)
                PhotoMode.DocumentFront -> next.setValueSafely(VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS)
                else -> next.setValueSafely(VerificationStep.CAPTURE_FACE_INSTRUCTIONS)
            }
        }
    }
}
