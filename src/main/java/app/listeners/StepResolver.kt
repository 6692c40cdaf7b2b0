/*
 * Computes the step that follows a finished one from the SDK config and session state. Unlisted
 * steps fall through to VerificationStep.nextStep, which picks the number plus one. Listed steps
 * either return a screen directly or recurse on a later step to skip disabled screens, so one call
 * can skip several.
 */
package app.listeners

import app.session.AppState
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexConfig
import com.prilaren.teldabex.enums.DocumentType

internal class StepResolver(
    private val session: AppState,
    private val config: TeldabexConfig = Teldabex.config
) {

    /**
     * Returns the step that follows [step], skipping the steps disabled by the config or session.
     */
    fun resolve(step: VerificationStep): VerificationStep {
        return when (step) {
            VerificationStep.INITIALIZE -> {
                if (config.showStartScreen) VerificationStep.nextStep(step) else resolve(VerificationStep.START)
            }
            VerificationStep.START, VerificationStep.FORCE_START -> {
                // With the session already initialized, terms are skipped as well: resolve(TERMS)
                // falls to nextStep and returns SELECT_DOCUMENT (3).
                if (session.initialized) resolve(VerificationStep.TERMS) else VerificationStep.TERMS
            }
            VerificationStep.TAKE_DOCUMENT_FRONT -> {
                // && binds tighter than ||, so the back side is skipped for passports, or for
                // OTHER when the back side is not required. Resolving TAKE_DOCUMENT_BACK then
                // yields CAPTURE_FACE_INSTRUCTIONS (8).
                if (session.documentType == DocumentType.OTHER && config.isDriverLicenseBacksideRequired.not() || session.documentType == DocumentType.PASSPORT) {
                    resolve(VerificationStep.TAKE_DOCUMENT_BACK)
                } else {
                    VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS
                }
            }
            VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS -> {
                if (session.documentType == DocumentType.PASSPORT) {
                    resolve(VerificationStep.TAKE_DOCUMENT_BACK)
                } else {
                    VerificationStep.TAKE_DOCUMENT_BACK
                }
            }
            VerificationStep.TAKE_FACE -> {
                if (config.showSelfiewWithDocumentScreen) VerificationStep.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS else resolve(VerificationStep.TAKE_SELFIE_WITH_DOCUMENT)
            }
            VerificationStep.TAKE_SELFIE_WITH_DOCUMENT -> {
                if (config.showProofOfAddress) VerificationStep.TAKE_PROOF_OF_ADDRESS else resolve(VerificationStep.TAKE_PROOF_OF_ADDRESS)
            }
            VerificationStep.COMPARE -> {
                // With the waiting and success screens both off, this chains WAITING to SUCCESS to
                // nextStep, giving FINISH (16).
                if (config.showWaitingScreen) VerificationStep.WAITING else resolve(VerificationStep.WAITING)
            }
            VerificationStep.WAITING -> {
                if (config.showSuccess) VerificationStep.SUCCESS else resolve(VerificationStep.SUCCESS)
            }
            else -> {
                VerificationStep.nextStep(step)
            }
        }
    }
}
