/*
 * Models an upload's state: progress, success with an optional body, or a failure that is either
 * cancelled or a failed attempt.
 */
package app.jalvolia

sealed class UploadResult {
    data class Uploading(val progress: Float) : UploadResult()
    data class Success(val body: String?) : UploadResult()
    sealed class Failure(val errorMessage: String?) : UploadResult() {
        class Cancelled(message: String?) : Failure(message)
        class FailedAttempt(message: String?) : Failure(message)
    }
}
