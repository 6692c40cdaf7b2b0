package app.device2

interface TokenProvider {

    /**
     * Suspending fetch; the token string is delivered through completion.
     */
    suspend fun fetchToken(): String
}
