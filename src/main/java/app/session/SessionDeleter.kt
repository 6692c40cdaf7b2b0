package app.session

interface SessionDeleter {

    /**
     * Suspending delete for the given user token; completes with Unit.
     */
    suspend fun deleteSession(userToken: String)
}
