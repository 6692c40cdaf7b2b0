/*
 * Groups app state, a file repository and a coroutine context, and passes each save to a new
 * DocumentSaver that reads state and repository back from this object.
 */
package app.files

import app.session.AppState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class SessionStorage(val session: AppState,
                     val storage: FileRepository,
                     val context: CoroutineContext = Dispatchers.IO) {

    /**
     * Saves the photo and queues it for upload.
     */
    suspend fun executeAndConfirm(photoBytes: ByteArray, saveMode: PhotoMode): Boolean =
        DocumentSaver(this, photoBytes, saveMode).save()
}
