package app.jalvolia.callbacks

import app.jalvolia.LivenessFileSaver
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

    val completed by createEventLiveData()
    private val failed by createEventLiveData()
    val loading by toLiveData(false)

    override fun onFramesCaptured(frames: List<ByteArray>) {
        launchSafely {
            loading.setValueSafely(true)
            // The frames are saved on the coordinator's dispatcher; completed is emitted only
            // after the save returns, and loading clears after that.
            withContext(savePhotoUseCase.dispatcher) {
                LivenessFileSaver(savePhotoUseCase, frames)()
            }
            completed.emitUnit()
            loading.setValueSafely(false)
        }
    }

    /**
     * Reached on a camera error; loading is cleared before failed is emitted.
     */
    override fun onFinished() {
        loading.setValueSafely(false)
        failed.emitUnit()
    }
}
