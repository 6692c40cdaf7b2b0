/*
 * Connects one JalvoLia face scan session to LivenessViewModel in both directions.
 * handleSessionResult either starts a coroutine that saves audit images and runs the liveness
 * check, or sets a failure state at once. Outcomes come back through the view model's completed,
 * failed and progress LiveData. The observers relay these to the stored JalvoLia callback and to
 * successCallback or failureCallback. The observers stay attached until unobserve runs after the
 * first success or failure.
 */
package app.jalvolia.session

import androidx.lifecycle.Observer
import app.jalvolia.ImageBatchDecoder
import app.log.Logger
import app.log.SdkEvent
import app.verification.di.setValueSafely
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import kotlinx.coroutines.withContext

/**
 * Bridges a JalvoLia session result to LivenessViewModel. Observers registered forever in init are
 * removed after the first success or failure.
 */
internal class LivenessSessionBinder(
    private val viewModel: LivenessViewModel,
    private val successCallback: () -> Unit,
    private val failureCallback: (LivenessState) -> Unit
) {

    /**
     * This is null until handleSessionResult runs. A later call replaces it, so only the most
     * recent callback gets progress and the final outcome.
     */
    private var resultCallback: com.jalvolia.sdk.JalvoLiaFaceScanResultCallback? = null

    private val stateObserver: Observer<LivenessState> = Observer {
        handleFailure(it)
    }

    private val completionObserver: Observer<Unit> = Observer {
        handleSuccess(it)
    }

    private val progressObserver = Observer<Float> {
        onProgress(it)
    }

    init {
        viewModel.apply {
            failed.observeForever(stateObserver)
            completed.observeForever(completionObserver)
            progress.observeForever(progressObserver)
        }
    }

    /**
     * observeForever ties the observers to no lifecycle, so they stay until removed here. Both
     * terminal handlers call this, and owners can call it too because it is public.
     */
    fun unobserve() {
        viewModel.apply {
            completed.removeObserver(completionObserver)
            failed.removeObserver(stateObserver)
            progress.removeObserver(progressObserver)
        }
    }

    fun handleSessionResult(result: JalvoLiaSessionResult, callback: JalvoLiaFaceScanResultCallback?) {
        // Kept so that later progress, success or failure from the view model reaches the JalvoLia
        // callback of this result.
        resultCallback = callback
        Logger.logMessage("JalvoLia session result : ${result.status}")
        when (result.status) {
            JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                Logger.logEvent(SdkEvent.FaceTaken)
                viewModel.launchOperation {
                    // Save the audit trail images on the use case's dispatcher before the liveness check
                    withContext(viewModel.saveFacePhotoUseCase.dispatcher) {
                        ImageBatchDecoder(
                            result.auditTrailCompressedBase64,
                            viewModel.saveFacePhotoUseCase
                        ).decode()
                    }
                    // LivenessEventCollector writes the flow's results into completed, progress
                    // and failed, so the observers registered in init finish the session.
                    viewModel.livenessCheckUseCase.api.checkLiveness(result).collect(
                        LivenessEventCollector(viewModel)
                    )
                }
            }
            JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL,
            JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID,
            JalvoLiaSessionStatus.GRACE_PERIOD_EXCEEDED,
            JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR,
            JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
            JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED,
            JalvoLiaSessionStatus.LOCKED_OUT,
            JalvoLiaSessionStatus.MISSING_GUIDANCE_IMAGES,
            JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID,
            JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> {
                // Each listed status is passed on inside InternalSdkError, so failureCallback can
                // tell them apart.
                viewModel.failed.setValueSafely(
                    LivenessState.InternalSdkError(
                        result.status
                    )
                )
            }
            else -> {
                // Any status not in the list above becomes GenericRetry, which carries no status.
                viewModel.failed.setValueSafely(LivenessState.GenericRetry)
            }
        }
    }

    private fun onProgress(progress: Float) {
        resultCallback?.uploadProgress(progress)
    }

    private fun handleFailure(state: LivenessState) {
        // The JalvoLia callback is cancelled and dropped before the failure callback runs, so no
        // later progress event can reach it.
        resultCallback?.cancel()
        resultCallback = null
        failureCallback(state)
        unobserve()
    }

    private fun handleSuccess(unit: Unit) {
        resultCallback?.succeed()
        successCallback()
        unobserve()
    }

}
