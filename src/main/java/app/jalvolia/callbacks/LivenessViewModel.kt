/*
 * Saves captured liveness frames and reports the outcome as one-shot completed or failed events,
 * with a loading flag set around the save.
 */
package app.jalvolia.callbacks

import app.jalvolia.ImageBatchDecoder
import app.jalvolia.SessionCoordinator
import app.livedata.BaseViewModel
import app.verification.di.createEventLiveData
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import app.verification.di.toLiveData
import kotlinx.coroutines.withContext

class LivenessViewModel(
    private val savePhotoUseCase: SessionCoordinator,
) : BaseViewModel(), ScanFramesListener {

    val completed by createEventLiveData<Unit>()
    val failed by createEventLiveData<Unit>()
    val loading by toLiveData(false)

    override fun onFramesCaptured(frames: List<ByteArray>) {
        launchOperation {
            loading.setValueSafely(true)
            // Decoding and saving run on the coordinator's dispatcher, and completed follows once
            // save returns.
            withContext(savePhotoUseCase.dispatcher) {
                ImageBatchDecoder(decoderConfig = savePhotoUseCase).save(frames)
            }
            completed.emitUnit()
            loading.setValueSafely(false)
        }
    }

    /**
     * On the camera error path, loading is cleared before failure is signalled.
     */
    override fun onFinished() {
        loading.setValueSafely(false)
        failed.emitUnit()
    }
}
