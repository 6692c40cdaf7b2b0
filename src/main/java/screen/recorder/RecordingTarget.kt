package screen.recorder

import android.view.Surface
import android.view.Window

/**
 * Feeds the recorder's input surface with the screen content.
 */
interface RecordingTarget {
    fun attach(window: Window)
    fun bindSurface(surface: Surface)
    fun stop()
}
