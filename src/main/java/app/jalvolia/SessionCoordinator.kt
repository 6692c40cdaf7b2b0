/*
 * Holds the file repository, app state, a decoder configuration and a dispatcher that defaults to
 * Dispatchers.Default, and defines no behaviour of its own.
 */
package app.jalvolia

import app.files.FileRepository
import app.session.AppState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SessionCoordinator(val storage: FileRepository,
                         val session: AppState,
                         val decoder: DecoderConfig = DecoderConfig(),
                         val dispatcher: CoroutineDispatcher = Dispatchers.Default,)
