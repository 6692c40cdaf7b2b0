/*
 * Bundles the upload API, the shared AppState, the recording session and the coroutine context;
 * recorder and context have defaults.
 */
package app.upload2

import app.session.AppState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import screen.recorder.IdentificationSession

class UploadComponents(
    val uploadApi: UploadRepository,
    val session: AppState,
    val recorder: IdentificationSession = IdentificationSession,
    val context: CoroutineContext = Dispatchers.IO,
)
