/*
 * Requests verification for the session's face config id, logs the result, and returns it
 * unchanged.
 */
package app.verify

import app.log.Logger
import app.session.AppState
import com.prilaren.teldabex.usecase.verify.Verification

class VerifyUseCase(
    private val session: AppState,
    private val api: VerificationRepository,
) {
    suspend fun verify(): Verification {
        val verification = api.verify(
            token = session.faceConfig.id,
        )

        Logger.logMessage("Verify Result: $verification")

        return verification
    }
}
