/*
 * Bundles the token repository, a session id generator and a coroutine dispatcher that defaults to
 * Dispatchers.Default.
 */
package app.auth

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SessionStore(
    val storage: AuthRepository,
    val generator: SessionIdGenerator = SessionIdGenerator.DEFAULT,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
)
