/*
 * Shows a dialog after a permission refusal. The user can either open settings through the
 * caller's openSettings or give up, which reports CANCELED for the current face config id and
 * finishes the activity.
 */
package sdk.internal.core.ui.permission

import android.app.Activity
import android.app.AlertDialog
import app.session.AppState
import com.prilaren.teldabex.R
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexError

/**
 * Explains a refused permission and offers the app settings; declining ends the identification as
 * cancelled.
 */
internal object PermissionHelper {

    fun handleDenied(activity: Activity, openSettings: () -> Unit) {
        // The dialog is not cancelable, so the user must pick one of the two buttons.
        AlertDialog.Builder(activity)
            .setTitle(R.string.teldabex_permission_denied_title)
            .setMessage(R.string.teldabex_permission_denied_message)
            .setCancelable(false)
            .setPositiveButton(R.string.teldabex_permission_settings) { _, _ -> openSettings() }
            .setNegativeButton(R.string.teldabex_permission_cancel) { _, _ ->
                Teldabex.onError(AppState.faceConfig.id, TeldabexError.CANCELED)
                activity.finish()
            }
            .show()
    }
}
