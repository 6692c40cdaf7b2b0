/*
 * Defines a fixed set of capture kinds as singleton objects. Each one carries string resource ids
 * for the screen title, the hint shown when checking the taken photo and that hint's longer
 * description, plus a drawable icon id. The document kinds share one hint and description and
 * differ only by title and icon. The two selfie kinds set withDocument to true and use the
 * with-document strings instead. SelfieWithDocumentType and SelfieWithDocumentAltType pass
 * identical values, so only object identity tells them apart in a when or an equality check.
 * Because the class is sealed, a when over CaptureType can cover these seven objects exhaustively.
 */
package app.photo.capture

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.prilaren.teldabex.R

/**
 * Sealed class representing the different types of captures that can be performed.
 */
internal sealed class CaptureType(
    @StringRes val titleRes: Int,
    @StringRes val captureHintRes: Int,
    @StringRes val descriptionRes: Int,
    val withDocument: Boolean = false,
    @DrawableRes val iconRes: Int
) {

    /** Passport front capture */
    object PassportFrontType : CaptureType(
        titleRes = R.string.teldabex_capture_passport_front_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_description,
        iconRes = R.drawable.teldabex_passport_icon
    )

    /** ID Card front capture */
    object IdCardFrontType : CaptureType(
        titleRes = R.string.teldabex_capture_id_card_front_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_description,
        iconRes = R.drawable.teldabex_id_icon_front
    )

    /** ID Card back capture */
    object IdCardBackType : CaptureType(
        titleRes = R.string.teldabex_capture_id_card_back_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_description,
        iconRes = R.drawable.teldabex_id_icon_back
    )

    /** Driver's license front capture */
    object DriverLicenseFrontType : CaptureType(
        titleRes = R.string.teldabex_capture_driver_licence_front_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_description,
        iconRes = R.drawable.teldabex_driving_license_icon_front
    )

    /** Driver's license back capture */
    object DriverLicenseBackType : CaptureType(
        titleRes = R.string.teldabex_capture_driver_license_back_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_description,
        iconRes = R.drawable.teldabex_driving_license_icon_back
    )

    /** Selfie holding a document */
    object SelfieWithDocumentType : CaptureType(
        titleRes = R.string.teldabex_capture_yourself_with_document_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo_with_document,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_with_document_description,
        withDocument = true,
        iconRes = R.drawable.teldabex_selfie_with_document_icon
    )

    /** Selfie holding a document */
    object SelfieWithDocumentAltType : CaptureType(
        titleRes = R.string.teldabex_capture_yourself_with_document_title,
        captureHintRes = R.string.teldabex_capture_check_taken_photo_with_document,
        descriptionRes = R.string.teldabex_capture_check_taken_photo_with_document_description,
        withDocument = true,
        iconRes = R.drawable.teldabex_selfie_with_document_icon
    )

    /**
     * The companion object holds no members, but it lets extension functions on
     * CaptureType.Companion be called through the type name.
     */
    companion object
}
