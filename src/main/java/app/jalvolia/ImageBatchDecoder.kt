package app.jalvolia

import android.util.Base64
import app.upload2.UploadSource.FacePhotoUpload
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.enums.LivenessCheck
import kotlinx.coroutines.withContext

/**
 * Decodes the Base64 frames, saves them to a file and queues that file
 * as the face photo upload, replacing any earlier one.
 */
class ImageBatchDecoder(
    private val inputs: Array<String> = emptyArray(),
    private val decoderConfig: SessionCoordinator
) {

    suspend fun decode(): Boolean {
        val decodedByteArrays = ArrayList<ByteArray>(inputs.size)

        // Frames decode in input order; a malformed one throws before anything is saved.
        for (input in inputs) {
            val decodedBytes = withContext(decoderConfig.decoder.context) {
                Base64.decode(input, Base64.DEFAULT)
            }
            decodedByteArrays.add(decodedBytes)
        }
        return save(decodedByteArrays)
    }

    /**
     * The same save and queue for frames that are already bytes (the passive capture's).
     */
    suspend fun save(decodedByteArrays: List<ByteArray>): Boolean {
        return withContext(decoderConfig.dispatcher) {
            val sdkConfiguration = Teldabex.config
            val outputFilePath = decoderConfig.storage.saveFrames(decodedByteArrays)
            val isPassive = sdkConfiguration.livenessCheck == LivenessCheck.Passive
            // Earlier face photos are dropped so the queue keeps only this one.
            decoderConfig.session.uploadQueue.removeAll { it is FacePhotoUpload }
            // The result of the queue add is what decode returns.
            decoderConfig.session.uploadQueue
                .add(FacePhotoUpload(outputFilePath, isPassive))
        }
    }
}
