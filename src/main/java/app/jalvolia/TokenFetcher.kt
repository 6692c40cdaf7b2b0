/*
 * Gets the public and private tokens from the face scan repository only when they are missing, and
 * caches them on the shared app state.
 */
package app.jalvolia

import app.session.AppState

class TokenFetcher(
    val session: AppState,
    val api: FaceScanRepository
) {
    suspend fun fetchToken(): LivenessToken {
        // A blank value means unset, while a stored value skips the repository call.
        if (session.sessionId.isBlank()) {
            val token = api.getPublicToken()
            session.sessionId = token
        }
        if (session.token.isBlank()) {
            val privateToken = api.getPrivateToken()
            session.token = privateToken
        }
        return LivenessToken(session.sessionId, session.token)
    }
}
