package screen.recorder

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.view.Surface
import android.view.Window

/**
 * Mirrors the display through a MediaProjection into the recorder surface, so it needs no window.
 */
class VirtualDisplayTarget(
    private val projection: MediaProjection
) : RecordingTarget {

    override fun attach(window: Window) {
    }

    private var virtualDisplay: VirtualDisplay? = null

    private val width = 480
    private val height = 720
    private val dpi = 160

    // Android 14 refuses capture from a projection with no callback registered.
    init {
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                virtualDisplay?.release()
            }
        }, null)
    }

    /**
     * An earlier display is given the new surface instead, so rebinding never leaves two
     * displays feeding surfaces.
     */
    override fun bindSurface(surface: Surface) {
        virtualDisplay?.let { it.setSurface(surface); return }
        virtualDisplay = projection.createVirtualDisplay(
            "EXAMPLECORP",
            width, height, dpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            surface,
            null, null
        )
    }

    /**
     * Stops the projection itself, not only this display.
     */
    override fun stop() {
        projection.stop()
        virtualDisplay?.release()
        virtualDisplay = null
    }

}
