package app.listeners

/**
 * Verification Step contain all possible steps in the verification flow, each one has own number [number].
 *
 * @property  number The order of step, which should be used in [VerificationStep.nextStep] method.
 *
 * @see VerificationStep.nextStep
 */
enum class VerificationStep(val number: Int) {
    /**
     * 0 step before the flow starts. The start screen is skipped unless [TeldabexConfig.showStartScreen]
     * is set.
     */
    INITIALIZE(0),

    /**
     * 1 step for the start screen.
     */
    START(1),

    /**
     * 1 step for going back to start as forced.
     */
    FORCE_START(1),

    /**
     * 2 step in order to show Terms and Conditions.
     */
    TERMS(2),

    /**
     * 3 step for document type selection.
     */
    SELECT_DOCUMENT(3),

    /**
     * 4 step in order to capture ID's front.
     */
    CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS(4),

    /**
     * 5 step in order to capture ID's front photo.
     */
    TAKE_DOCUMENT_FRONT(5),

    /**
     * 6 step in order to capture ID's back instruction.
     */
    CAPTURE_DOCUMENT_BACK_INSTRUCTIONS(6),

    /**
     * 7 step in order to capture back side of ID.
     */
    TAKE_DOCUMENT_BACK(7),

    /**
     * 8 step for showing capture face instructions.
     */
    CAPTURE_FACE_INSTRUCTIONS(8),

    /**
     * 9 step for the face liveness check.
     */
    TAKE_FACE(9),

    /**
     * 10 step for showing capture selfie with document instructions.
     */
    CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS(10),

    /**
     * 11 step for capturing selfie with document.
     */
    TAKE_SELFIE_WITH_DOCUMENT(11),

    /**
     * 12 step for taking proof of address.
     */
    TAKE_PROOF_OF_ADDRESS(12),

    /**
     * 13 step for comparison.
     */
    COMPARE(13),

    /**
     * 14 step for waiting (can be skipped) after processing of data.
     */
    WAITING(14),

    /**
     * 15 step for showing success (can be skipped) after completed of waiting of processing.
     */
    SUCCESS(15),

    /**
     * 16 step for finish.
     */
    FINISH(16);

    companion object {
        /**
         * Return next step for [step].
         */
        fun nextStep(step: VerificationStep): VerificationStep {
            return values().firstOrNull { step.number + 1 == it.number } ?: FINISH
        }
    }
}
