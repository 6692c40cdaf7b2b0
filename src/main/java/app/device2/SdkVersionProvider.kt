package app.device2

interface SdkVersionProvider {

    /**
     * Suspending fetch; the SDK version is delivered through completion.
     */
    suspend fun fetchSdkVersion(): String
}
