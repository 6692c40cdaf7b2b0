package screen.recorder

import android.graphics.Canvas
import android.view.Window

/**
 * Paints one layer of a recorded frame from the window it is attached to.
 */
interface Drawer {
    fun attach(window: Window)
    fun start()
    fun draw(canvas: Canvas)
    fun release()
}
