/*
 * Stops the screen recording held by IdentificationSession, uploads the recorded file under the
 * current faceConfig id, and then deletes the file. The returned Boolean is the result of
 * File.delete(), so true means the upload finished and the file was removed.
 */
package app.upload2

import app.upload2.UploadSource.RecordUpload
import com.prilaren.teldabex.usecase.upload.RecordUploadException
import screen.recorder.IdentificationSession
import screen.recorder.RecordedVideo

class RecordUploadAction(
    private val components: UploadComponents
) {
    suspend operator fun invoke(): Boolean {
        // Stop the running recording and collect the recorded file
        val video = components.recorder.lifecycleCallbacks?.let { callbacks ->
            callbacks.app.unregisterActivityLifecycleCallbacks(callbacks)
            callbacks.recorder.stop()

            callbacks.recorder.let {
                RecordedVideo(it.config.file, it.startTime, it.stopTime)
            }.apply {
                callbacks.recorder.releaseRecorder()
            }
        }

        // This runs even when no callbacks were set, so a later recording starts from null.
        IdentificationSession.lifecycleCallbacks = null

        // Video is null only when lifecycleCallbacks was null. The elvis throw also smart-casts
        // video to non-null for the rest of the method.
        video
            ?: throw RecordUploadException(NullPointerException("No video was recorded"))

        // The recorded file is deleted whether the upload succeeds or fails
        return try {
            val flowId = components.session.faceConfig.id
            components.uploadApi.upload(flowId, RecordUpload(video.file))
            video.file.delete()
        } catch (ex: Throwable) {
            video.file.delete()
            throw RecordUploadException(ex)
        }
    }

}
