/*
 * Saves a session by copying the client-side device details into the Gson-serializable DeviceInfo
 * and sending it with the token through KycApi.
 */
package app.device

import app.device2.DeviceInfo as ClientDeviceInfo
import app.device2.SessionRepository
import app.verification.di.KycApi

class DeviceInfoRepositoryImpl (private val api: KycApi
) : SessionRepository {

    override suspend fun saveSession(token: String, deviceInfo: ClientDeviceInfo) {

        val sentInfo = DeviceInfo(model = deviceInfo.model,
            os = deviceInfo.os,
            installationId = deviceInfo.installationId,
            sdkVersion = deviceInfo.sdkVersion,
            )
        api.sendDeviceInfo(token, sentInfo)

    }

}
