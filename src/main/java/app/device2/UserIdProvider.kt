package app.device2

interface UserIdProvider {

    /**
     * Suspending fetch; the user id string is delivered through completion.
     */
    suspend fun fetchUserId(): String
}
