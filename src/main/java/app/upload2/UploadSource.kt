/*
 * A sealed set of upload payloads, each carrying the file to send; document uploads add a type and
 * photo mode, and face photos add a passive flag.
 */
package app.upload2

import app.files.PhotoMode
import com.prilaren.teldabex.enums.DocumentType
import java.io.File

sealed class UploadSource(open val file: File) {

    data class RecordUpload(override val file: File) : UploadSource(file)
    data class DocumentUpload(override val file: File, val documentType: DocumentType, val mode: PhotoMode) : UploadSource(file)
    data class FacePhotoUpload(override val file: File, val isPassive: Boolean = false) : UploadSource(file)

}
