/*
 * Exchanges a username and password for a Token by sending an HTTP Basic Authorization value,
 * built from the UTF-8 bytes of "username:password", to the KYC API's token call. The response
 * fields are then copied into the Token.
 */
package app.api.auth

import android.util.Base64
import app.verification.di.KycApi
import auth.token.IdentificationControllerImpl
import auth.token.Token

internal class LoginService(
    private val api: KycApi,
    private val requestHeaderMapper: AuthHeaderMapper = AuthHeaderMapper(),
    private val responseMapper: ResponseMapper = ResponseMapper,
) : IdentificationControllerImpl {

    override suspend fun login(username: String, password: String): Token {
        val credentials = "$username:$password"
        val credentialsEncoded = Base64.encodeToString(
            credentials.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        val headerValue = "Basic $credentialsEncoded"
        val response = api.fetchAccessToken(headerValue)
        // Missing response fields fall back to an empty token and -1; the type stays "Bearer"
        return Token(
            response.accessToken ?: "",
            expiresIn = response.expiresIn ?: -1L
        )
    }

}
