package app.logging

import app.log.Log

interface DocumentUploader {

    /**
     * Suspending upload of the log entries, passed as jsonData, under documentId; completes with
     * Unit.
     */
    suspend fun uploadDocument(
            documentId: String,
            jsonData: List<Log>
    )
}
