/*
 * Uploads a photo source using the session's face config id as the token. For document uploads, it
 * logs whether the front or back side was uploaded or failed, and it rethrows any failure.
 */
package app.upload2

import app.files.PhotoMode
import app.files.FileRepository
import app.log.Logger
import app.log.SdkEvent
import app.session.AppState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class UploadUseCase(
    private val session: AppState,
    private val uploadApi: UploadRepository,
    val photoStorage: FileRepository,
    private val context: CoroutineContext = Dispatchers.IO,
) {
    suspend fun uploadPhoto(source: UploadSource) {
        try {
            // Success events are logged only after upload returns normally.
            uploadApi.upload(
                token = session.faceConfig.id,
                file = source
            )

            if (source is UploadSource.DocumentUpload) {
                // Non-document sources, and document modes other than front or back, log nothing
                // here or in the catch.
                when (source.mode) {
                    PhotoMode.DocumentFront -> Logger.logMessage(SdkEvent.FrontPhotoFound.name)
                    PhotoMode.DocumentBack -> Logger.logMessage(SdkEvent.BackPhotoFound.name)
                    else -> Unit
                }
            }
        } catch (e: Throwable) {
            // Report the failed document side, then rethrow
            if (source is UploadSource.DocumentUpload) {
                when (source.mode) {
                    PhotoMode.DocumentFront -> Logger.logMessage(SdkEvent.FrontPhotoNotFound.name)
                    PhotoMode.DocumentBack -> Logger.logMessage(SdkEvent.BackPhotoNotFound.name)
                    else -> Unit
                }
            }

            // Throwable is caught, so a cancelled document upload also logs its not-found event
            // before the exception reaches the caller.
            throw e
        }
    }
}
