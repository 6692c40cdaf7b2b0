/*
 * Waits one second, then deletes the session keyed by the parent's current identification id.
 */
package app.session

import kotlinx.coroutines.delay

class DelayedRequest(private val parent: SessionClient,) {

    suspend fun run() {
        delay(1000)
        val id = parent.session.faceConfig.id
        parent.api.deleteSession(id)
    }
}
