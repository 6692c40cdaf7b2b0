/*
 * Opens the system app details screen for this app, first flagging the launcher activity as
 * needing a restart.
 */
package app.launcher.recording

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.prilaren.teldabex.ui.launcher.LauncherActivity

internal class StartSettingsAction(
        private val activity: LauncherActivity
) : () -> Unit {

    override fun invoke() {
        activity.restartPending = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A "package" URI carrying this app's own package name selects its details page.
            data = Uri.fromParts("package", activity.applicationContext.packageName, null)
        }
        activity.startActivity(intent)
    }

}
