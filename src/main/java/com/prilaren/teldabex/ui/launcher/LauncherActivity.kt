/*
 * Checks camera permission, plus microphone when config.recordProcess is set, then either asks for
 * screen capture or opens MainActivity directly. After capture consent it binds RecorderService
 * with a RecorderConnection that carries a fresh .mp4 file path. MainActivity's result is reported
 * to Teldabex as success or CANCELED before the activity finishes, unless a restart is requested,
 * which reruns the permission check.
 */
package com.prilaren.teldabex.ui.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexError
import com.prilaren.teldabex.recorder.RecorderService
import com.prilaren.teldabex.ui.main.MainActivity
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.session.AppState
import app.log.LogTarget
import app.log.Logger
import screen.recorder.RecorderConfig
import app.livedata.BaseActivity
import app.launcher.recording.RecorderConnection
import app.launcher.recording.StartSettingsAction
import sdk.internal.core.ui.permission.PermissionHelper
import java.io.File
import java.util.UUID

internal class LauncherActivity : BaseActivity() {
    /**
     * When true, the next onResume reruns checkPermissions, which sets it back to false first.
     */
    var restartPending = false

    private val resultHandler: AppState by inject()

    private val logsSender: LogTarget by inject()

    /**
     * Injected by Koin under the "rec" qualifier; each recording file is created inside it.
     */
    private val recordingDir: File by inject(named("rec"))

    private val config = Teldabex.config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation; a recreation with saved state neither resets the logger
        // target nor requests permissions again.
        if (savedInstanceState == null) {
            Logger.api = logsSender
        }

        if (savedInstanceState == null) {
            checkPermissions()
        }
    }

    private fun checkPermissions() {
        restartPending = false

        // Example: recordProcess false gives [CAMERA]; true gives [RECORD_AUDIO, CAMERA], and both
        // are requested even if one is already granted.
        val permissionsNeeded = listOfNotNull(
            if (!config.recordProcess) null else android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.CAMERA
        ).toTypedArray()

        // The microphone is checked only when recording; if it is missing, the whole list is
        // requested without checking the camera.
        when {
            !config.recordProcess || ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ->
                when (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)) {
                    PackageManager.PERMISSION_GRANTED -> {
                        startCapture()
                    }
                    else -> ActivityCompat.requestPermissions(
                        this, permissionsNeeded, PERMISSION_CAPTURE_REQUEST_CODE
                    )
                }
            else -> ActivityCompat.requestPermissions(this, permissionsNeeded, PERMISSION_CAPTURE_REQUEST_CODE)
        }
    }

    /**
     * Asks for screen capture when the process is recorded, otherwise opens the main flow directly.
     */
    private fun startCapture() {
        if (config.recordProcess) {
            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_CAPTURE_REQUEST_CODE
            )
        } else {
            // With no recording, the main flow's result is handled directly under the default
            // code.
            startActivityForResult(
                Intent(this, MainActivity::class.java),
                REQUEST_CAPTURE_REQUEST_CODE_DEFAULT
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // OK from the main flow reports success with the face config id and finishes.
            REQUEST_CAPTURE_REQUEST_CODE_DEFAULT -> {
                if (resultCode == Activity.RESULT_OK) {
                    Teldabex.onSuccess(resultHandler.faceConfig.id)
                    finish()
                } else if (data?.getBooleanExtra(RECORD_RESTART, false) == true) {
                    checkPermissions()
                } else {
                    Teldabex.onError(resultHandler.faceConfig.id, TeldabexError.CANCELED)
                    finish()
                }
            }
            REQUEST_CAPTURE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // This is the screen.recorder RecorderConfig, not this module's fps and
                    // bitrate class; the random UUID gives each session its own .mp4 file, and the
                    // consent result code and Intent are passed along for creating the projection.
                    val captureConfig = RecorderConfig(
                        targets = listOf(
                            MainActivity::class.java,
                            JalvoLiaSessionActivity::class.java
                        ),
                        file = File(
                            recordingDir,
                            "${UUID.randomUUID()}.mp4"
                        ),
                        resultCode = resultCode,
                        data = data
                    )
                    // BIND_AUTO_CREATE creates the service if it is not running; the connection
                    // then receives its binder.
                    bindService(
                        Intent(this, RecorderService::class.java),
                        RecorderConnection(captureConfig, this),
                        Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                    )
                } else {
                    Teldabex.onError(resultHandler.faceConfig.id, TeldabexError.CANCELED)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_CAPTURE_REQUEST_CODE -> {
                // An empty grantResults, as returned for an interrupted request, counts as not
                // granted here.
                val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

                // All permissions were granted, so continue to screen capture or the main flow.
                if (granted) {
                    startCapture()
                } else {
                    // Any denial is handed to PermissionHelper together with a StartSettingsAction
                    // bound to this activity.
                    PermissionHelper.handleDenied(this, StartSettingsAction(this))
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        if (restartPending) {
            checkPermissions()
        }
    }

    companion object {
        /**
         * Distinct codes let the result callbacks tell the main flow, the capture consent and the
         * permission request apart; RECORD_RESTART names the boolean extra in the main flow's
         * result.
         */
        private const val REQUEST_CAPTURE_REQUEST_CODE_DEFAULT = 10234
        private const val REQUEST_CAPTURE_REQUEST_CODE = 10235
        private const val PERMISSION_CAPTURE_REQUEST_CODE = 10236
        private const val RECORD_RESTART = "teldabex.key.restart"
    }
}
