/*
 * Keeps the recorder service and its lifecycle callbacks in process-wide singleton state. start
 * must run inside the service. It records the service, makes sure a low-importance notification
 * channel exists, and starts the service in the foreground with that notification. Only after that
 * does it create RecorderLifecycleCallbacks for the application with the given config.
 */
package screen.recorder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import com.prilaren.teldabex.R
import com.prilaren.teldabex.recorder.RecorderService

/**
 * The running screen recording of the current identification.
 */
object IdentificationSession {

    /** The service the recording runs in. */
    var instance: RecorderService? = null

    /**
     * Replaced on each start, and the new callbacks get the application and the config.
     */
    var lifecycleCallbacks: RecorderLifecycleCallbacks? = null

    /**
     * Puts the service in the foreground, as a media projection requires, then starts recording.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun start(service: RecorderService, config: RecorderConfig) {
        instance = service
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = service.getString(R.string.teldabex_recording_notification)
        // Creating a channel that already exists has no effect, so repeated starts do not add
        // channels.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(service, CHANNEL_ID)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.teldabex_recording_icon)
            .build()
        // From Android Q the foreground service type can be declared, here media projection; older
        // versions use the untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            service.startForeground(NOTIFICATION_ID, notification)
        }
        lifecycleCallbacks = null
        lifecycleCallbacks = RecorderLifecycleCallbacks(service.application, config)
    }

    private const val CHANNEL_ID = "teldabex_recording"
    private const val NOTIFICATION_ID = 10237
}
