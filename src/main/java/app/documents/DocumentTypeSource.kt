package app.documents

import com.prilaren.teldabex.enums.DocumentType

interface DocumentTypeSource {

    /**
     * Suspending fetch that delivers a list of DocumentType values through completion.
     */
    suspend fun fetchDocumentTypes(): List<DocumentType>
}
