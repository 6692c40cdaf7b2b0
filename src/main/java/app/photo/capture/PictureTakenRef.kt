/*
 * Stores captured picture bytes on the capture view model, switches the screen to review through
 * stopCamera, and logs front or back document captures.
 */
package app.photo.capture

import app.files.PhotoMode
import app.log.Logger
import app.log.SdkEvent
import app.verification.di.setValueSafely

internal class PictureTakenRef(
    private val receiver: CaptureViewModel
) : (ByteArray?) -> Unit {

    override fun invoke(data: ByteArray?) {
        // Without a selected type the picture is dropped and the screen stays in capture.
        val selectedType = receiver.selectedType ?: return
        receiver.stopCamera.setValueSafely(selectedType)
        // A null picture is kept as an empty array.
        receiver.photoBytes = data ?: ByteArray(0)
        when (receiver.photoSaveMode) {
            PhotoMode.DocumentFront -> {
                Logger.logEvent(SdkEvent.FrontPhotoTaken)
            }
            PhotoMode.DocumentBack -> {
                Logger.logEvent(SdkEvent.BackPhotoTaken)
            }
            else -> Unit
        }
    }
}
