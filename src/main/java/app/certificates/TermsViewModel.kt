/*
 * Records the user's choice on the terms in the session's initialized flag, then emits a one-off
 * success or failure event and logs the matching SdkEvent.
 */
package app.certificates

import app.livedata.BaseViewModel
import app.log.Logger
import app.log.SdkEvent
import app.session.AppState
import app.verification.di.createEventLiveData
import app.verification.di.emitUnit

internal class TermsViewModel(val session: AppState) : BaseViewModel() {
    val success by createEventLiveData<Unit>()
    val failed by createEventLiveData<Unit>()

    fun onTermsAccepted() {
        // Set before emitting, so anything reacting to success already sees the flag.
        session.initialized = true
        success.emitUnit()
        Logger.logEvent(SdkEvent.TermsAgreed)
    }

    fun onTermsDenied() {
        session.initialized = false
        failed.emitUnit()
        Logger.logEvent(SdkEvent.TermsDisagreed)
    }
}
