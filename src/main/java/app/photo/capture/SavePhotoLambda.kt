package app.photo.capture

import app.verification.di.emitUnit

// Saves the captured photo, clears the buffer and signals completion
internal class SavePhotoLambda(private val capture: CaptureViewModel) {
    suspend operator fun invoke() {
        capture.savePhotoUseCase.executeAndConfirm(
            photoBytes = capture.photoBytes,
            saveMode = capture.photoSaveMode
        )
        // Cleared only after the save returns; if it throws, the bytes remain and completed never
        // fires.
        capture.photoBytes = ByteArray(0)
        capture.completed.emitUnit()
    }
}
