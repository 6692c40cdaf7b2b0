/*
 * Gathers the device model, OS version, installation id and SDK version concurrently. It then
 * combines them into a DeviceInfo, logs it, and saves it through the repository, using the
 * session's face config id as the token.
 */
package app.device2

import app.auth.SessionIdLoader
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CollectDeviceInfo(private val deps: DeviceInfoDeps) {

    /**
     * As an extension on the caller's scope, each async fetch becomes a child of that scope, and
     * all four start before the first await, so they overlap.
     */
    suspend fun CoroutineScope.collect() {
        val modelDeferred = async { deps.model.fetchModel() }

        val osDeferred = async { deps.os.fetchOsVersion() }

        // Installation id is read on the store's own context
        val installationIdDeferred = async { withContext(deps.id.dispatcher) { SessionIdLoader(deps.id).load() } }

        val sdkVersionDeferred = async { deps.sdkVersion.fetchSdkVersion() }

        // Each await suspends until its fetch ends and rethrows that fetch's exception, so any
        // failure stops collect before logging or saving.
        val info = DeviceInfo(
            model = modelDeferred.await(),
            os = osDeferred.await(),
            installationId = installationIdDeferred.await(),
            sdkVersion = sdkVersionDeferred.await(),
        )

        Logger.logMessage("Device info: $info")

        deps.api.saveSession(
            token = deps.session.faceConfig.id,
            deviceInfo = info,
        )
    }
}
