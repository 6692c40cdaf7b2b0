/*
 * Fetches the document types from the source and overwrites the shared app state's list with the
 * result.
 */
package app.documents

import app.session.AppState

class SessionRefresher(
    val session: AppState,
    val api: DocumentTypeSource
) {
    suspend fun refreshSessionData() {
        val fetched = api.fetchDocumentTypes()
        session.documentTypes = fetched
    }
}
