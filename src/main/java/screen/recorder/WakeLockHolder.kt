package screen.recorder

import android.content.Context
import android.os.PowerManager

/**
 * Holds the wake lock kept while recording.
 */
class WakeLockHolder(context: Context) {
    val powerManager: PowerManager? = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    var wakeLock: PowerManager.WakeLock? = null
}
