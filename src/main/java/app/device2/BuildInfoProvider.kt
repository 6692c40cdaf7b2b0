package app.device2

import android.os.Build

/**
 * Device facts sent with the device info: model, OS release and SDK version.
 */
class BuildInfoProvider : DeviceModelProvider, OsVersionProvider, SdkVersionProvider {

    override suspend fun fetchModel(): String = Build.MODEL.orEmpty()

    override suspend fun fetchOsVersion(): String = Build.VERSION.RELEASE.orEmpty()

    override suspend fun fetchSdkVersion(): String = SDK_VERSION

    private companion object {
        const val SDK_VERSION = "1.0.0"
    }
}
