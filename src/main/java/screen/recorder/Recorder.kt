package screen.recorder

import android.content.Context
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.media.projection.MediaProjectionManager
import android.os.PowerManager
import java.io.File

class Recorder(context: Context, val config: RecorderConfig) {

    private val wakeLockHolder = WakeLockHolder(context)

    private val recorder = prepareRecorder(config.file)
    val output = createOriginContainer(context, config)

    var startTime: Long = 0

    var stopTime: Long = 0

    var started = false

    /**
     * Uses screen mirroring only when both resultCode and data are set. Otherwise it draws the
     * app's own windows onto a canvas.
     */
    private fun createOriginContainer(
        context: Context,
        config: RecorderConfig
    ): RecordingTarget {
        if (config.resultCode != null && config.data != null) {
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
            val projection = (manager as MediaProjectionManager).getMediaProjection(
                config.resultCode, config.data
            )
            return VirtualDisplayTarget(
                projection = projection
            )
        }
        return CanvasTarget(
            scale = config.resolutionRatio, fps = config.fps
        )
    }

    /**
     * Any old wake lock is released before a new one is taken, so repeated starts hold at most
     * one. The surface is bound before recorder.start() so frames have somewhere to go once
     * encoding begins.
     */
    fun start() {
        started = true
        wakeLockHolder.wakeLock?.let {
            if (it.isHeld) it.release()
        }
        wakeLockHolder.wakeLock = null
        // Keep the CPU awake for at most ten minutes while recording
        val lock = wakeLockHolder.powerManager?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            WakeLockHolder::class.java.simpleName
        )
        wakeLockHolder.wakeLock = lock
        lock?.acquire(600000L)
        val surface = recorder.surface
        output.bindSurface(surface)
        recorder.start()
        startTime = System.currentTimeMillis()
    }

    /**
     * MediaRecorder.stop() throws a RuntimeException when no valid data was recorded. The target
     * is stopped and the wake lock released either way.
     */
    fun stop() {
        try {
            recorder.stop()
            stopTime = System.currentTimeMillis()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            output.stop()
            wakeLockHolder.wakeLock?.let {
                if (it.isHeld) it.release()
            }
            wakeLockHolder.wakeLock = null
        }
    }

    /**
     * After release(), this MediaRecorder cannot be started again, because prepare() is never
     * repeated.
     */
    fun releaseRecorder() {
        try {
            recorder.reset()
            recorder.release()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        stopTime = 0L
        startTime = 0L
    }

    /**
     * Calls follow MediaRecorder's required order: sources, profile, overrides, output, then
     * prepare(). The 200000000-byte cap at 1 Mbit/s video (125 KB/s) allows roughly 26 minutes of
     * video.
     */
    private fun prepareRecorder(file: File): MediaRecorder {
        return MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P))
            setVideoEncodingBitRate(1000000)
            setVideoSize(480, 720)
            setVideoFrameRate(20)
            setOutputFile(file.path)
            setMaxFileSize(200000000L)
        }.also {
            it.prepare()
        }
    }

}
