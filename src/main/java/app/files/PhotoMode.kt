package app.files

import java.io.Serializable

/**
 * What a photo shows: the document's front or back, a selfie with the document, or a proof of address.
 * Passed along with each saved image and upload.
 */
sealed class PhotoMode : Serializable {
    object DocumentFront : PhotoMode()
    object DocumentBack : PhotoMode()
    object SelfieWithDocument : PhotoMode()
    object ProofOfAddress : PhotoMode()
}
