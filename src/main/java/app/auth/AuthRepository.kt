package app.auth

interface AuthRepository {

    /**
     * Both methods suspend and report their outcome through the completion argument.
     */
    suspend fun saveToken(token: String)

    suspend fun loadToken(): String
}
