package app.device2

interface DeviceModelProvider {

    /**
     * Suspending fetch; the device model is delivered through completion.
     */
    suspend fun fetchModel(): String
}
