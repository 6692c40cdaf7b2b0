/*
 * Describes one instructions screen as resource ids plus image margins, in the form
 * buildInstructions produces.
 */
package app.teldabex.capture.instructions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.verification.di.dpToPx
import com.prilaren.teldabex.R

/**
 * The three mistake images have no default, so every construction must pass them. The margins
 * default to 36 dp at the top and 46 dp on the other sides, each run through dpToPx when an
 * instance is created.
 */
data class InstructionsViewData(
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    @DrawableRes val imageResId: Int,
    val imageMarginTop: Int = 36.dpToPx(),
    val imageMarginBottom: Int = 46.dpToPx(),
    val imageMarginLeft: Int = 46.dpToPx(),
    val imageMarginRight: Int = 46.dpToPx(),
    @StringRes val firstMistakeDescResId: Int = R.string.teldabex_capture_instructions_too_blurry,
    @StringRes val secondMistakeDescResId: Int = R.string.teldabex_capture_instructions_too_small,
    @StringRes val thirdMistakeDescResId: Int = R.string.teldabex_capture_instructions_too_dark,
    @DrawableRes val firstMistakeImageResId: Int,
    @DrawableRes val secondMistakeImageResId: Int,
    @DrawableRes val thirdMistakeImageResId: Int
)
