/*
 * Uploads verification files to the backend as multipart form parts. upload dispatches on the
 * UploadSource subtype. Each branch builds a part from the source's file with a fixed media type,
 * logs the file size and calls the matching KycApi endpoint with the token. Document photos also
 * send their document type id and side as separate form fields.
 */
package app.upload

import app.files.PhotoMode
import app.upload2.UploadRepository
import app.upload2.UploadSource
import app.log.Logger
import app.verification.di.KycApi
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class DocumentUploader(
    private val backEnd: KycApi
) : UploadRepository {

    /**
     * Fixed media types for the file parts, parsed with toMediaTypeOrNull each time a part is
     * built.
     */
    companion object {
        private const val VIDEO_MEDIA_TYPE = "video/mp4"
        private const val PHOTO_MEDIA_TYPE = "image/jpeg"
        private const val IMAGE_MEDIA_TYPE = "image/gif"
    }

    /**
     * The when covers the three UploadSource subtypes, and each branch handles its own part layout
     * and endpoint.
     */
    override suspend fun upload(token: String, source: UploadSource) {
        when (source) {
            is UploadSource.DocumentUpload -> uploadDocument(token, source)
            is UploadSource.FacePhotoUpload -> uploadFacePhoto(token, source)
            is UploadSource.RecordUpload -> uploadRecord(token, source)
        }
    }

    private suspend fun uploadDocument(token: String, documentUpload: UploadSource.DocumentUpload) {
        // ProofOfAddress uploads nothing and makes no backend call.
        when (documentUpload.mode) {
            // Selfie-with-document goes to uploadAdditionalData as a single JPEG part, with no
            // document type or side fields.
            PhotoMode.SelfieWithDocument -> {
                val multipartBodyPart = buildFilePart(documentUpload, PHOTO_MEDIA_TYPE.toMediaTypeOrNull())
                Logger.logMessage("Uploading selfie with document, file size: " + documentUpload.file.length())
                backEnd.uploadAdditionalData(token, multipartBodyPart)
            }
            PhotoMode.DocumentFront, PhotoMode.DocumentBack -> {
                Logger.logMessage("Uploading document photo, file size: " + documentUpload.file.length())
                val type = okhttp3.MultipartBody.Part.createFormData("documentType", documentUpload.documentType.id)
                // DocumentBack maps to "Back", and DocumentFront falls through to "Front".
                val side = if (documentUpload.mode == PhotoMode.DocumentBack) "Back" else "Front"
                val sideType = okhttp3.MultipartBody.Part.createFormData("SideType", side)
                val multipartBodyPart = buildFilePart(documentUpload, PHOTO_MEDIA_TYPE.toMediaTypeOrNull())
                backEnd.uploadDocument(token, type, sideType, multipartBodyPart)
            }
            PhotoMode.ProofOfAddress -> { }
        }
    }

    /**
     * Builds a form part named partName, which defaults to "File". Its filename is the file's
     * name, and its body streams the file with the given media type.
     */
    private fun buildFilePart(documentUpload: UploadSource, type: MediaType?, partName: String = "File")
            = MultipartBody.Part.createFormData(partName, documentUpload.file.name, documentUpload.file.asRequestBody(type))

    private suspend fun uploadFacePhoto(token: String, facePhotoUpload: UploadSource.FacePhotoUpload) {
        // Face photos are labelled with the GIF media type, while document photos use JPEG.
        val multipartBodyPart = buildFilePart(facePhotoUpload, IMAGE_MEDIA_TYPE.toMediaTypeOrNull())
        Logger.logMessage("Uploading face photo, file size: " + facePhotoUpload.file.length())
        backEnd.uploadFaceImage(token, multipartBodyPart)
    }

    private suspend fun uploadRecord(token: String, recordUpload: UploadSource.RecordUpload) {
        Logger.logMessage("Uploading process record, file size: " + recordUpload.file.length())
        val type = recordUpload.file.name
        val type2 = VIDEO_MEDIA_TYPE.toMediaTypeOrNull()
        val create = recordUpload.file.asRequestBody(type2)
        // The recording goes out as the part "videoFile", with the file's name as filename and a
        // video/mp4 body.
        val videoFile = MultipartBody.Part.createFormData("videoFile", type, create)
        backEnd.uploadVideoAudit(token, videoFile)
    }
}
