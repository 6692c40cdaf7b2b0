/*
 * Uploads each photo in AppState.uploadQueue through UploadUseCase, then empties the queue and
 * clears the photo cache.
 */
package app.upload2

import app.session.AppState

class ClearCacheAction(
    private val uploadService: UploadUseCase
) {

    suspend operator fun invoke() {
        AppState.uploadQueue.forEach { uploadService.uploadPhoto(it) }
        AppState.uploadQueue.clear()
        uploadService.photoStorage.clearCache()
    }
}
