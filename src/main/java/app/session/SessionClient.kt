/*
 * Holds app state, a session deleter and a dispatcher that defaults to Dispatchers.IO.
 */
package app.session

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SessionClient(val session: AppState, val api: SessionDeleter, val dispatcher: CoroutineDispatcher = Dispatchers.IO)
