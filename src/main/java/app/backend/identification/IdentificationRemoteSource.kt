/*
 * Starts an identification on the backend and returns the server-issued id wrapped as
 * IdentificationId.
 */
package app.backend.identification

import app.verification.di.KycApi
import identification.id.IdentificationApi
import identification.id.IdentificationId

internal class IdentificationRemoteSource(private val api: KycApi) : IdentificationApi {

    override suspend fun identify(customData: String?): IdentificationId {
        val response = api.startIdentification(StartIdentificationRequest(customData))
        // A null id from the server becomes an empty id, not an error.
        return IdentificationId(response.identificationId.orEmpty())
    }
}
