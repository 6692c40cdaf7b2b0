package app.jalvolia.session

import androidx.lifecycle.LiveData
import app.jalvolia.ApiHolder
import app.jalvolia.SessionCoordinator
import app.livedata.BaseViewModel
import app.verification.di.createEventLiveData
import app.verification.di.createStateLiveData

/**
 * Holds the liveness API and the coordinator whose dispatcher is used to save images. Its LiveData
 * carry completion, failure and progress: completed and failed are event LiveData, and progress is
 * state LiveData.
 */
internal class LivenessViewModel(
    val livenessCheckUseCase: ApiHolder,
    internal val saveFacePhotoUseCase: SessionCoordinator
) : BaseViewModel() {

    val completed: LiveData<Unit> by createEventLiveData()

    val failed: LiveData<LivenessState> by createEventLiveData()

    val progress: LiveData<Float> by createStateLiveData()

}
