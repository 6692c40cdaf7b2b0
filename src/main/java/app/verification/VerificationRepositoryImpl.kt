/*
 * Runs verification for a token by submitting it to the backend and converting the response into a
 * Verification of seven rule results.
 */
package app.verification

import app.verification.di.KycApi
import app.verify.VerificationRepository
import com.prilaren.teldabex.usecase.verify.Verification

class VerificationRepositoryImpl(private val api: KycApi) : VerificationRepository {

    override suspend fun verify(token: String): Verification {
        val verificationResponse = api.submitVerification(token)
        val result: Verification = verificationResponse.toVerification()
        return result
    }
}
