/*
 * Groups what CollectDeviceInfo reads: session state for the token, the repository that saves the
 * session, and a provider for each device value.
 */
package app.device2

import app.auth.SessionStore
import app.session.AppState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DeviceInfoDeps(
    val session: AppState,
    val api: SessionRepository,
    val model: DeviceModelProvider,
    val os: OsVersionProvider,
    val id: SessionStore,
    val sdkVersion: SdkVersionProvider,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
)
