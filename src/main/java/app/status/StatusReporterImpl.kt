/*
 * Deleting a session here means calling the backend's completeIdentification with the session
 * token.
 */
package app.status

import app.session.SessionDeleter
import app.verification.di.KycApi

class StatusReporterImpl(
    private val api: KycApi
) : SessionDeleter {

    override suspend fun deleteSession(token: String) {
        api.completeIdentification(token)
    }
}
