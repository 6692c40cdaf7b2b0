/*
 * Adapts the CameraView listener: camera errors and openings are only logged, and each captured
 * picture's bytes are handed to the function given at construction.
 */
package app.photo.capture

import app.log.Logger
import app.log.SdkEvent
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult

internal class CameraCallback(private val callback: (ByteArray) -> Unit) : CameraListener() {

    override fun onCameraError(exception: CameraException) {
        Logger.logEvent(SdkEvent.InactiveCameraSource)
    }

    override fun onCameraOpened(options: CameraOptions) {
        Logger.logEvent(SdkEvent.CameraStarted)
    }

    /**
     * result.data holds the captured image bytes, which are passed on unchanged.
     */
    override fun onPictureTaken(result: PictureResult) {
        callback(result.data)
    }
}
