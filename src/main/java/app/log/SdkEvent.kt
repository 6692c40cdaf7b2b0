/*
 * Defines the fixed set of named SDK events that Logger.logEvent records, sends to the log target
 * and prints. Because the class is sealed, every event is one of the singletons declared here, so
 * a when over SdkEvent can be exhaustive.
 */
package app.log

/**
 * The name string is exactly what receivers of the logs see, so changing it changes the sent data.
 */
internal sealed class SdkEvent(val name: String) {
    object SessionStarted : SdkEvent("SESSION_STARTED")

    /**
     * This event is emitted by SessionResultLogger.onFailure.
     */
    object SessionCompleted : SdkEvent("SESSION_COMPLETED")

    object DocumentTypeSelectPage : SdkEvent("DOCUMENT_TYPE_SELECT_PAGE")

    object DocumentIdCardFrontPage : SdkEvent("DOCUMENT_ID_CARD_FRONT_PAGE")

    object DocumentIdCardBackPage : SdkEvent("DOCUMENT_ID_CARD_BACK_PAGE")

    object DocumentPassportFrontPage : SdkEvent("DOCUMENT_PASSPORT_FRONT_PAGE")

    object DocumentDriverLicenseFrontPage : SdkEvent("DOCUMENT_DRIVER_LICENSE_FRONT_PAGE")

    object DocumentDriverLicenseBackPage : SdkEvent("DOCUMENT_DRIVER_LICENSE_BACK_PAGE")

    object SelfieWithDocumentPage : SdkEvent("SELFIE_WITH_DOCUMENT_PAGE")

    object IdentifyFacePage : SdkEvent("IDENTIFY_FACE_PAGE")

    object CameraStarted : SdkEvent("CAMERA_STARTED")

    object InactiveCameraSource : SdkEvent("INACTIVE_CAMERA_SOURCE")

    object FrontPhotoFound : SdkEvent("FRONT_PHOTO_FOUND")

    object FrontPhotoNotFound : SdkEvent("FRONT_PHOTO_NOT_FOUND")

    object FrontPhotoTaken : SdkEvent("FRONT_PHOTO_TAKEN")

    object BackPhotoFound : SdkEvent("BACK_PHOTO_FOUND")

    object BackPhotoNotFound : SdkEvent("BACK_PHOTO_NOT_FOUND")

    object BackPhotoTaken : SdkEvent("BACK_PHOTO_TAKEN")

    object FaceFound : SdkEvent("FACE_FOUND")

    object FaceNotFound : SdkEvent("FACE_NOT_FOUND")

    object FaceTaken : SdkEvent("FACE_TAKEN")

    object IdentificationSuccess : SdkEvent("IDENTIFICATION_SUCCESS")

    object TermsShown : SdkEvent("TERMS_SHOWN")

    object TermsAgreed : SdkEvent("TERMS_AGREED")

    object TermsDisagreed : SdkEvent("TERMS_DISAGREED")
}
