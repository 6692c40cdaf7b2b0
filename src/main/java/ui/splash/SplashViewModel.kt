/*
 * Runs the session start and then the session data refresh in order inside one launched operation.
 * Success is emitted only after both suspend calls return, and not at all if either throws.
 */
package ui.splash

import androidx.lifecycle.LiveData
import app.documents.SessionRefresher
import app.livedata.BaseViewModel
import app.session.VerificationController
import app.verification.di.createEventLiveData
import app.verification.di.emitUnit
import com.prilaren.teldabex.TeldabexConfig

internal class SplashViewModel(
    private val startSessionUseCase: VerificationController,
    private val syncDocumentTypesUseCase: SessionRefresher
) : BaseViewModel() {

    val success: LiveData<Unit> by createEventLiveData()

    fun initialize(config: TeldabexConfig) {
        launchOperation {
            startSessionUseCase.startVerification(config)
            syncDocumentTypesUseCase.refreshSessionData()
            success.emitUnit()
        }
    }
}
