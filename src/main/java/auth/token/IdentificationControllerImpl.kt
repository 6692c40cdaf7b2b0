package auth.token

/**
 * Obtains an access token for the given credentials.
 */
interface IdentificationControllerImpl {
    suspend fun login(username: String, password: String): Token
}
