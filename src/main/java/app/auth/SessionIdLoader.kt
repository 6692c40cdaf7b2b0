package app.auth

import java.util.UUID

class SessionIdLoader(
    private val store: SessionStore
) {
    suspend fun load(): String {
        val storage = store.storage
        val existing = storage.loadToken()
        // Blank counts as missing, so a whitespace-only stored id gets replaced.
        if (existing.isBlank()) {
            // No stored id yet: create a random one and persist it
            val generatedToken = UUID.randomUUID().toString()
            storage.saveToken(generatedToken)
            return generatedToken
        }
        return existing
    }
}
