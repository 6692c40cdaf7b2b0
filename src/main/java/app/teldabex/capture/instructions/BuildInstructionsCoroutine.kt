/*
 * Chooses the title, description, main image, margins and three mistake examples for an
 * instructions screen from the photo mode and the document type. loadInstructions calls it on
 * Dispatchers.Default with the type read from the session and posts the result to
 * InstructionsViewModel.data. It keeps no state, and each call builds a fresh
 * InstructionsViewData. Fields that are not passed fall back to the defaults in
 * InstructionsViewData, so most branches set only resource ids and inherit the default margins and
 * the blurry, small and dark mistake texts.
 */
package app.teldabex.capture.instructions

import app.files.PhotoMode
import app.verification.di.dpToPx
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.DocumentType

/**
 * DocumentBack gives back-side card data, DocumentFront front-side data, and any other mode
 * the face instructions whatever the document type. Both whens are expressions, so a new
 * DocumentType value must get a branch in each or this won't compile.
 */
internal fun buildInstructions(mode: PhotoMode, documentType: DocumentType): InstructionsViewData {
    // For example, mode DocumentFront with ID_CARD skips this branch and enters the second when.
    // It returns the id_front image with the card_too_* mistake images and the default margins of
    // 36, 46, 46 and 46 dp, each passed through dpToPx.
    return if (mode == PhotoMode.DocumentBack) {
        when (documentType) {
            // Passport overrides all four margins, 46 dp top and bottom and 100 dp left and right,
            // instead of the defaults of 36 dp top and 46 dp elsewhere. The mistake texts stay at
            // the defaults, while the mistake images are passport-specific.
            DocumentType.PASSPORT -> InstructionsViewData(
              titleResId = R.string.teldabex_capture_passport_front_instructions_title,
              descriptionResId = R.string.teldabex_capture_passport_front_instructions_description,
              imageResId = R.drawable.teldabex_passport_front,
              imageMarginTop = 46.dpToPx(),
              imageMarginBottom = 46.dpToPx(),
              imageMarginLeft = 100.dpToPx(),
              imageMarginRight = 100.dpToPx(),
              firstMistakeImageResId = R.drawable.teldabex_passport_too_blurry,
              secondMistakeImageResId = R.drawable.teldabex_passport_too_small,
              thirdMistakeImageResId = R.drawable.teldabex_passport_too_dark
            )
            // ID card and OTHER share the card_back_* mistake images here and differ only in
            // title, description and main image.
            DocumentType.ID_CARD -> InstructionsViewData(
                titleResId = R.string.teldabex_capture_id_card_back_instructions_title,
                descriptionResId = R.string.teldabex_capture_id_card_back_instructions_description,
                imageResId = R.drawable.teldabex_id_back,
                firstMistakeImageResId = R.drawable.teldabex_card_back_too_blurry,
                secondMistakeImageResId = R.drawable.teldabex_card_back_too_small,
                thirdMistakeImageResId = R.drawable.teldabex_card_back_too_dark
              )
            // OTHER is shown with the driver-license back resources.
            DocumentType.OTHER -> InstructionsViewData(
              titleResId = R.string.teldabex_capture_driver_license_back_instructions_title,
              descriptionResId = R.string.teldabex_capture_driver_license_back_instructions_description,
              imageResId = R.drawable.teldabex_driving_license_back,
              firstMistakeImageResId = R.drawable.teldabex_card_back_too_blurry,
              secondMistakeImageResId = R.drawable.teldabex_card_back_too_small,
              thirdMistakeImageResId = R.drawable.teldabex_card_back_too_dark
              )
        }
    } else if (mode == PhotoMode.DocumentFront) {
        // Passport data in this branch matches the DocumentBack branch field for field, while the
        // card types switch to the card_too_* mistake images.
        when (documentType) {
            DocumentType.PASSPORT -> InstructionsViewData(
                titleResId = R.string.teldabex_capture_passport_front_instructions_title,
                descriptionResId = R.string.teldabex_capture_passport_front_instructions_description,
                imageResId = R.drawable.teldabex_passport_front,
                imageMarginTop = 46.dpToPx(),
                imageMarginBottom = 46.dpToPx(),
                imageMarginLeft = 100.dpToPx(),
                imageMarginRight = 100.dpToPx(),
                firstMistakeImageResId = R.drawable.teldabex_passport_too_blurry,
                secondMistakeImageResId = R.drawable.teldabex_passport_too_small,
                thirdMistakeImageResId = R.drawable.teldabex_passport_too_dark
            )

            DocumentType.ID_CARD -> InstructionsViewData(
                titleResId = R.string.teldabex_capture_id_card_front_instructions_title,
                descriptionResId = R.string.teldabex_capture_id_card_front_instructions_description,
                imageResId = R.drawable.teldabex_id_front,
                firstMistakeImageResId = R.drawable.teldabex_card_too_blurry,
                secondMistakeImageResId = R.drawable.teldabex_card_too_small,
                thirdMistakeImageResId = R.drawable.teldabex_card_too_dark
            )

            DocumentType.OTHER -> InstructionsViewData(
                titleResId = R.string.teldabex_capture_driver_license_front_instructions_title,
                descriptionResId = R.string.teldabex_capture_driver_license_front_instructions_description,
                imageResId = R.drawable.teldabex_driving_license_front,
                firstMistakeImageResId = R.drawable.teldabex_card_too_blurry,
                secondMistakeImageResId = R.drawable.teldabex_card_too_small,
                thirdMistakeImageResId = R.drawable.teldabex_card_too_dark
            )
        }
    } else {
        // Face instructions are the only case that overrides the mistake texts, replacing too
        // small and too dark with bad lighting and not neutral. The top margin of 36 dp equals the
        // default, while the sides widen from 46 dp to 86 dp.
        InstructionsViewData(
            titleResId = R.string.teldabex_capture_face_instructions_title,
            descriptionResId = R.string.teldabex_capture_face_instructions_description,
            imageResId = R.drawable.teldabex_selfie_v2,
            imageMarginTop = 36.dpToPx(),
            imageMarginBottom = 46.dpToPx(),
            imageMarginLeft = 86.dpToPx(),
            imageMarginRight = 86.dpToPx(),
            firstMistakeDescResId = R.string.teldabex_capture_instructions_too_blurry,
            secondMistakeDescResId = R.string.teldabex_capture_instructions_bad_lighting,
            thirdMistakeDescResId = R.string.teldabex_capture_instructions_not_neutral,
            firstMistakeImageResId = R.drawable.teldabex_face_too_blurry,
            secondMistakeImageResId = R.drawable.teldabex_face_bad_lighting,
            thirdMistakeImageResId = R.drawable.teldabex_face_not_neutral
        )
    }
}
