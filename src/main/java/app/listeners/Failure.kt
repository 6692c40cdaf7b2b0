/*
 * Because the hierarchy is sealed, handleFailure's when lists every case without an else branch.
 * The data cases carry the detail that decides the route; the two objects carry none.
 */
package app.listeners

import app.jalvolia.session.LivenessState
import app.states.DocumentError
import app.waiting.WaitingError

/**
 * All possible failures of the verification flow, handled by [CaptureViewModel.handleFailure].
 */
internal sealed class Failure {
    data class LiveCheckFailure(val error: LivenessState) : Failure()
    data class VerificationFailure(val errors: List<DocumentError>) : Failure()
    data class RecordUploadFailure(val cause: Throwable) : Failure()
    data class WaitingFailure(val error: WaitingError) : Failure()
    object StepBack : Failure()
    object Unknown : Failure()
}
