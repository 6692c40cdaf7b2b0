/*
 * Bound service whose binder returns the service itself to same-process clients; destroying it
 * also leaves foreground state, which removes its notification.
 */
package com.prilaren.teldabex.recorder

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class RecorderService : Service() {
    private val localBinder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = localBinder

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        fun getService(): RecorderService = this@RecorderService
    }

    companion object
}
