package app.device2

interface SessionIdProvider {

    /**
     * Suspending fetch; the session id string is delivered through completion.
     */
    suspend fun fetchSessionId(): String
}
