package screen.recorder

import android.app.Activity
import android.content.Intent
import java.io.File

/**
 * Only activities that are instances of a targets class are recorded. resultCode and data together
 * select screen mirroring.
 */
data class RecorderConfig(
    val targets: List<Class<out Activity>>,
    val bitrate: Long = 500000,
    val fps: Int = 10,
    val resolutionRatio: Float = 0.5f,
    val file: File,
    val resultCode: Int? = null,
    val data: Intent? = null
)
