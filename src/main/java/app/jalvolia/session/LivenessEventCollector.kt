/*
 * Turns each upload result from the liveness check flow into log lines and view model updates, so
 * LiveData observers see completion, progress or a failure state. It is passed to collect on the
 * flow, which calls emit once per result, in order.
 */
package app.jalvolia.session

import app.log.Logger
import app.log.SdkEvent
import app.jalvolia.UploadResult
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import kotlinx.coroutines.flow.FlowCollector

internal class LivenessEventCollector(private val viewModel: LivenessViewModel) :
    FlowCollector<UploadResult> {

    override suspend fun emit(value: UploadResult) {
        when (value) {
            is UploadResult.Success -> {
                Logger.logEvent(SdkEvent.FaceFound)
                Logger.logMessage("Result: ${value.body}")
                viewModel.completed.emitUnit()
            }
            is UploadResult.Uploading -> {
                // Progress is treated as a fraction, so 0.42 logs as about 42%. The raw fraction,
                // not the percentage, goes into the view model.
                Logger.logMessage("Uploading Liveness: ${value.progress * 100}%")
                viewModel.progress.setValueSafely(value.progress)
            }
            is UploadResult.Failure -> {
                Logger.logMessage("Liveness check failed")
                Logger.logMessage("Failure: ${value.errorMessage}")
                when (value) {
                    is UploadResult.Failure.Cancelled -> {
                        viewModel.failed.setValueSafely(LivenessState.Cancelled)
                    }
                    is UploadResult.Failure.FailedAttempt -> {
                        viewModel.failed.setValueSafely(LivenessState.FailedAttempt)
                    }
                }
            }
        }
    }
}
