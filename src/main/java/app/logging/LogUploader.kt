package app.logging

import app.log.Log

interface LogUploader {

    /**
     * Suspending upload of the log entries under the identification id; completes with
     * Unit.
     */
    suspend fun uploadLogs(
            identificationId: String,
            entries: List<Log>
    )
}
