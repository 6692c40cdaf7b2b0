package app.device2

interface SessionRepository {

    /**
     * Suspending call that takes a token and deviceInfo, then completes with Unit.
     */
    suspend fun saveSession(
        token: String,
        deviceInfo: DeviceInfo
    )
}
