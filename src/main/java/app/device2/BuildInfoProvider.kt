package app.device2

import android.os.Build

/**
 * Device facts sent with the device info: model, OS release and SDK version.
 */
class BuildInfoProvider : TokenProvider, SessionIdProvider, UserIdProvider {

    override suspend fun fetchToken(): String = Build.MODEL.orEmpty()

    override suspend fun fetchSessionId(): String = Build.VERSION.RELEASE.orEmpty()

    override suspend fun fetchUserId(): String = SDK_VERSION

    private companion object {
        const val SDK_VERSION = "1.0.0"
    }
}
