/*
 * Holds the current verification step and moves it along. Forward moves go through StepResolver.
 * Backward moves and failures are mapped here to a fixed step, or to a one-shot cancel, success or
 * restart event. The session's document type count and the ErrorStates list decide some of those
 * targets.
 */
package app.listeners

import androidx.lifecycle.LiveData
import app.jalvolia.session.LivenessState
import app.livedata.BaseViewModel
import app.livedata.MutableDefaultLiveData
import app.log.Logger
import app.log.SdkEvent
import app.session.AppState
import app.states.ErrorStates
import app.verification.di.createEventLiveData
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import app.verification.di.toLiveData
import com.prilaren.teldabex.TeldabexConfig

internal class CaptureViewModel(
    private val session: AppState,
    private val stepResolver: StepResolver
) : BaseViewModel() {

    /**
     * One-shot event, emitted when backing out of the early steps, when backing out of an
     * instruction screen with only one document type, on a generic liveness retry and on an
     * unknown failure.
     */
    val cancel: LiveData<Unit> by createEventLiveData()
    val step: MutableDefaultLiveData<VerificationStep> by toLiveData(VerificationStep.INITIALIZE)

    val success: LiveData<Unit> by createEventLiveData()
    val retry: LiveData<Unit> by createEventLiveData()
    val restart: LiveData<Unit> by createEventLiveData()

    /**
     * Starts the flow over at its first step.
     */
    fun initialize(config: TeldabexConfig) {
        Logger.logMessage("Flow started in ${config.mode} mode")
        this.step.setValueSafely(VerificationStep.INITIALIZE)
    }

    fun goToStep(step: VerificationStep) {
        // Compares numbers, not enum values, so START and FORCE_START (both 1) count as the same
        // step. A request for any step other than the current one is ignored: goToStep(TERMS)
        // while on SELECT_DOCUMENT does nothing.
        if (step.number == this.step.value!!.number) {
            val number = stepResolver.resolve(step)
            Logger.logMessage("Step from: ${step.number} to ${number.number}")
            this.step.setValueSafely(number)
        }
    }

    fun stepBack() {
        when (step.value!!.number) {
            // On these instruction screens a single document type leaves no selection screen to
            // return to, so the flow is cancelled instead.
            4, 6, 8, 10 -> {
                if (session.documentTypes.size == 1) {
                    Logger.logMessage("Canceled")
                    this.cancel.emitUnit()
                } else {
                    Logger.logMessage("Step back to ${VerificationStep.SELECT_DOCUMENT.number}")
                    this.step.setValueSafely(VerificationStep.SELECT_DOCUMENT)
                }
            }
            in 0..3, 13 -> {
                this.cancel.emitUnit()
            }
            5 -> {
                Logger.logMessage("Step back to ${VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS.number}")
                this.step.setValueSafely(VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS)
            }
            7 -> {
                Logger.logMessage("Step back to ${VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS.number}")
                this.step.setValueSafely(VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS)
            }
            9 -> {
                Logger.logMessage("Step back to ${VerificationStep.CAPTURE_FACE_INSTRUCTIONS.number}")
                this.step.setValueSafely(VerificationStep.CAPTURE_FACE_INSTRUCTIONS)
            }
            11 -> {
                Logger.logMessage("Step back to ${VerificationStep.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS.number}")
                this.step.setValueSafely(VerificationStep.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS)
            }
            // Proof of address goes back to the front-document instructions (4), not to step 11.
            12 -> {
                Logger.logMessage("Step back to ${VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS.number}")
                this.step.setValueSafely(VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS)
            }
            else -> {
                this.success.emitUnit()
            }
        }
    }

    /**
     * Unlike goToStep, this moves forward from TAKE_FACE whatever the current step is, after
     * hiding any error. With the selfie-with-document screen enabled, the step becomes 10.
     */
    fun goToFaceStep() {
        this.hideError.emitUnit()
        val number = stepResolver.resolve(VerificationStep.TAKE_FACE)
        Logger.logMessage("Step from: ${VerificationStep.TAKE_FACE.number} to ${number.number}")
        this.step.setValueSafely(number)
    }

    fun handleFailure(failure: Failure) {
        when (failure) {
            is Failure.VerificationFailure -> {
                // Errors listed in ErrorStates take priority. For errors [A, B] with only B
                // listed, B is picked, the flow goes to FORCE_START and B is shown.
                val customError = failure.errors.firstOrNull { it in ErrorStates.errorStates }
                val error = customError ?: failure.errors.firstOrNull()
                if (error != null) {
                    if (error in ErrorStates.errorStates) {
                        Logger.logMessage("Verification failed, restarting")
                        this.step.setValueSafely(VerificationStep.FORCE_START)
                    } else {
                        Logger.logMessage("Verification failed, selecting document")
                        this.step.setValueSafely(VerificationStep.SELECT_DOCUMENT)
                    }
                } else {
                    // An empty error list restarts the flow without showing any error.
                    Logger.logMessage("Verification failed, restarting")
                    this.step.setValueSafely(VerificationStep.FORCE_START)
                }
                error?.let { this.showError.setValueSafely(ErrorConfig(message = it)) }
            }
            is Failure.LiveCheckFailure -> {
                // A generic retry state cancels the flow. Every other liveness state logs
                // FaceNotFound and moves on through goToFaceStep.
                if (failure.error is LivenessState.GenericRetry) {
                    this.cancel.emitUnit()
                } else {
                    Logger.logEvent(SdkEvent.FaceNotFound)
                    goToFaceStep()
                }
            }
            is Failure.StepBack -> {
                stepBack()
            }
            is Failure.WaitingFailure -> {
                Logger.logMessage("Waiting failed")
                this.step.setValueSafely(VerificationStep.FORCE_START)
            }
            is Failure.RecordUploadFailure -> {
                Logger.logError(failure.cause, "Record upload failed")
                // An upload failure only signals restart; the step is left unchanged here.
                this.restart.emitUnit()
            }
            is Failure.Unknown -> {
                this.cancel.emitUnit()
            }
        }
    }
}
