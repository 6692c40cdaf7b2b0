/*
 * Handles the binding to the recorder service. Once it is bound, the code prepares screen
 * recording and opens the main activity. On API 26 and above, it starts the identification session
 * on an IO coroutine with the service and the config. Below API 26, it installs recorder lifecycle
 * callbacks on the session instead. Disconnection is only logged.
 */
package app.launcher.recording

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import app.log.Logger
import com.prilaren.teldabex.recorder.RecorderService
import com.prilaren.teldabex.ui.launcher.LauncherActivity
import com.prilaren.teldabex.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import screen.recorder.IdentificationSession
import screen.recorder.RecorderConfig
import screen.recorder.RecorderLifecycleCallbacks

internal class RecorderConnection(
        private val config: RecorderConfig,
        private val activity: LauncherActivity
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // Assumes the binder is the service's LocalBinder; any other binder type throws
        // ClassCastException here.
        val service = (binder as RecorderService.LocalBinder).getService()
        if (Build.VERSION.SDK_INT >= 26) {
            GlobalScope.launch(Dispatchers.IO) {
                IdentificationSession.start(service, config)
            }
        } else {
            // Clears any previously installed callbacks before replacing them with ones built from
            // the service's application.
            IdentificationSession.lifecycleCallbacks = null
            val application = service.applicationContext as Application
            IdentificationSession.lifecycleCallbacks = RecorderLifecycleCallbacks(application, config)
        }
        // Runs in both branches straight after them, without waiting for the IO coroutine to
        // finish starting the session.
        activity.startActivityForResult(Intent(activity, MainActivity::class.java), 10234)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.logMessage("Recorder disconnected")
    }
}
