package screen.recorder

import android.util.Log
import android.view.PixelCopy

/**
 * Shared PixelCopy callback: the copy lands in the drawer's bitmap, so only failures need handling.
 */
object CopyListeners {
    val listener = PixelCopy.OnPixelCopyFinishedListener { result ->
        if (result != PixelCopy.SUCCESS) {
            Log.d("CopyListeners", "pixel copy failed: $result")
        }
    }
}
