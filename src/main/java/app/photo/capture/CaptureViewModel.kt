package app.photo.capture

import androidx.lifecycle.LiveData
import app.files.PhotoMode
import app.files.SessionStorage
import app.livedata.BaseViewModel
import app.session.AppState
import app.verification.di.createEventLiveData

/**
 * ViewModel for camera capture with LiveData observables.
 */
internal class CaptureViewModel(
    val session: AppState,
    val savePhotoUseCase: SessionStorage
) : BaseViewModel() {
    /**
     * completed fires once SavePhotoLambda has saved and emptied photoBytes; startCamera carries
     * the type to capture.
     */
    val completed: LiveData<Unit> by createEventLiveData()
    val startCamera: LiveData<CaptureType> by createEventLiveData()
    val stopCamera: LiveData<CaptureType> by createEventLiveData()

    // Photo bytes to save
    var photoBytes: ByteArray = ByteArray(0)

    // Save mode used when saving the photo
    var photoSaveMode: PhotoMode = PhotoMode.DocumentBack

    // Currently selected capture type
    var selectedType: CaptureType? = null

    fun onContinueClicked() = launchOperation { SavePhotoLambda(this@CaptureViewModel)() }
}
