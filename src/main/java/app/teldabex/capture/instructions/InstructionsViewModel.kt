/*
 * Holds the session and the LiveData that the instructions screen reads: data carries the built
 * InstructionsViewData, and next carries the step that ShowInstructionsAction sets.
 */
package app.teldabex.capture.instructions

import androidx.lifecycle.LiveData
import app.files.PhotoMode
import app.listeners.VerificationStep
import app.livedata.BaseViewModel
import app.session.AppState
import app.verification.di.createEventLiveData
import app.verification.di.createStateLiveData

class InstructionsViewModel(
  val session: AppState
) : BaseViewModel() {

    val data: LiveData<InstructionsViewData> by createStateLiveData()

    val next: LiveData<VerificationStep> by createEventLiveData<VerificationStep>()

    /**
     * ShowInstructionsAction does nothing while this is null.
     */
    var step: PhotoMode? = null

    /**
     * The instructions are hidden while they load.
     */
    fun getToggleVisibility(): LiveData<Boolean> = isLoading
}
