/*
 * Fetches document types from the backend and matches each returned name to the DocumentType whose
 * id equals it. A null name list in the response gives an empty list.
 */
package app.documenttype

import app.documents.DocumentTypeSource
import app.verification.di.KycApi
import com.prilaren.teldabex.enums.DocumentType

class DocumentTypesRepositoryImpl(
    private val backEnd: KycApi,
    private val mapper: DocumentTypeMapper = DocumentTypeMapper
) : DocumentTypeSource {

    // Unknown document type names are skipped.
    override suspend fun fetchDocumentTypes(): List<DocumentType> = backEnd.getDocumentTypes()
        .names()
        ?.mapNotNull { name -> DocumentType.values().firstOrNull { it.id == name } }
        .orEmpty()
}
