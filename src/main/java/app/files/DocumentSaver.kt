/*
 * Writes the photo bytes to the session's file repository, then queues a document upload built
 * from that file, the current document type and the mode, returning the queue's add result.
 */
package app.files

import app.upload2.UploadSource

class DocumentSaver(private val session: SessionStorage,
                           private val bytes: ByteArray,
                           private val mode: PhotoMode,) {

    suspend fun save(): Boolean {
        val file = session.storage.saveImage(bytes, mode)
        val documentType = session.session.documentType
        return session.session.uploadQueue.add(UploadSource.DocumentUpload(file, documentType, mode))
    }
}
