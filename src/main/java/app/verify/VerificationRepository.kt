package app.verify

import com.prilaren.teldabex.usecase.verify.Verification

interface VerificationRepository {

    /**
     * Suspending call that delivers the Verification for the given token through completion.
     */
    suspend fun verify(
        token: String
    ): Verification
}
