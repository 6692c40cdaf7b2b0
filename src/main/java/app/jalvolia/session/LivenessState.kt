package app.jalvolia.session

import app.errors.ErrorResources
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.prilaren.teldabex.R

/**
 * Describes why a liveness session ended without success. Every subtype, InternalSdkError
 * included, reports the same generic retry title and subtitle resources.
 */
sealed class LivenessState : ErrorResources {
    object GenericRetry : LivenessState()
    object Cancelled : LivenessState()
    data class InternalSdkError(val status: JalvoLiaSessionStatus) : LivenessState()
    object FailedAttempt : LivenessState()

    override fun getTitle(): Int = R.string.JalvoLiaRetryReasonGeneric_title

    override fun getMessage(): Int = R.string.JalvoLiaRetryReasonGeneric_subtitle

}
