/*
 * compare clears the cache, uploads the screen recording when the config asks for it, verifies,
 * and then emits completed or a typed failure; complete only sends the delayed session request.
 * The failed flag is set by handleError, cleared at the start of compare, and decides whether
 * retry reruns compare. recordUploaded keeps an upload that succeeded from being repeated on later
 * attempts.
 */
package com.prilaren.teldabex.ui.state

import androidx.lifecycle.LiveData
import app.listeners.Failure
import app.livedata.BaseViewModel
import app.session.DelayedRequest
import app.session.SessionClient
import app.states.DocumentError
import app.upload2.ClearCacheAction
import app.upload2.RecordUploadAction
import app.verification.di.createEventLiveData
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import app.verify.VerifyUseCase
import app.waiting.WaitingError
import com.prilaren.teldabex.TeldabexConfig
import com.prilaren.teldabex.usecase.upload.RecordUploadException
import com.prilaren.teldabex.usecase.verify.Verification
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Sends what the user captured and asks the backend to verify it (COMPARE), and marks the
 * identification complete (here, or on the waiting screen when that is shown).
 */
internal class StateViewModel(
    private val clearCacheAction: ClearCacheAction,
    private val recordUploadAction: RecordUploadAction,
    private val verifyUseCase: VerifyUseCase,
    private val sessionClient: SessionClient
) : BaseViewModel() {

    val completed: LiveData<Unit> by createEventLiveData()
    val failure: LiveData<Failure> by createEventLiveData()

    private var failed = false
    private var recordUploaded = false

    fun compare(config: TeldabexConfig) {
        failed = false
        launchOperation {
            clearCacheAction()
            // Example: recordProcess is true, the upload succeeded and verification then failed;
            // the next compare clears the cache and verifies again without uploading.
            if (config.recordProcess && !recordUploaded) {
                try {
                    recordUploadAction()
                } catch (e: RecordUploadException) {
                    // RecordUploadFailure and VerificationFailure go out on failure without
                    // setting failed, so retry does not rerun compare after them.
                    failure.setValueSafely(Failure.RecordUploadFailure(e))
                    return@launchOperation
                }
                recordUploaded = true
            }
            // Rules 1 to 3 fail one by one, while rules 4 to 7 share one error, so rule1 and rule5
            // false give [NotSpecDocType, NotVerified]. Any error stops before completion.
            val errors = verifyUseCase.verify().errors()
            if (errors.isNotEmpty()) {
                failure.setValueSafely(Failure.VerificationFailure(errors))
                return@launchOperation
            }
            // With the waiting screen enabled, this request is left to complete() on that screen;
            // otherwise it runs here before completed is emitted.
            if (!config.showWaitingScreen) {
                withContext(sessionClient.dispatcher) { DelayedRequest(sessionClient).run() }
            }
            completed.emitUnit()
        }
    }

    /**
     * Runs compare again only if the last attempt ended in an error.
     */
    fun retry(config: TeldabexConfig) {
        if (failed) compare(config)
    }

    fun complete() {
        launchOperation {
            try {
                withContext(sessionClient.dispatcher) { DelayedRequest(sessionClient).run() }
            } catch (e: IOException) {
                failure.setValueSafely(Failure.WaitingFailure(WaitingError(e)))
                return@launchOperation
            }
            completed.emitUnit()
        }
    }

    override fun handleError(error: Throwable) {
        failed = true
        super.handleError(error)
    }

    /**
     * Rules 1 to 3 have their own errors; any other failed rule gives NotVerified.
     */
    private fun Verification.errors(): List<DocumentError> = listOfNotNull(
        DocumentError.NotSpecDocType.instance.takeUnless { rule1 },
        DocumentError.InvalidDocStatus.instance.takeUnless { rule2 },
        DocumentError.InvalidTemplateParams.instance.takeUnless { rule3 },
        DocumentError.NotVerified.instance.takeUnless { rule4 && rule5 && rule6 && rule7 }
    )
}
