package screen.recorder

import android.graphics.Canvas
import android.os.Build
import android.view.Surface
import android.view.Window
import kotlin.concurrent.thread

class CanvasTarget(
    private val backgroundDrawer: Drawer,
    private val metaDataDrawer: Drawer,
    private val scale: Float,
    private val fps: Int
) : RecordingTarget {

    private var running = false

    /**
     * Uses PixelCopyDrawer on API 26 and above, otherwise the drawing-cache BackgroundDrawer.
     */
    constructor(scale: Float, fps: Int) : this(
        scale = scale,
        fps = fps,
        backgroundDrawer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopyDrawer(fps = fps)
        } else {
            BackgroundDrawer()
        },
        metaDataDrawer = MetaDataDrawer()
    )

    override fun attach(window: Window) {
        backgroundDrawer.attach(window)
        metaDataDrawer.attach(window)
    }

    override fun stop() {
        running = false
        backgroundDrawer.release()
        metaDataDrawer.release()
    }

    override fun bindSurface(surface: Surface) {
        running = true
        backgroundDrawer.start()
        metaDataDrawer.start()
        // Runs until stop() clears running. Each pass sleeps 1000/fps ms, e.g. 100 ms at 10 fps,
        // so fps must not be zero.
        thread {
            while (running) {
                // The hardware canvas needs API 23 and is skipped on samsung devices. Everything
                // else gets a software canvas.
                val canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    Build.MANUFACTURER != "samsung") {
                    surface.lockHardwareCanvas()
                } else {
                    surface.lockCanvas(null)
                }
                if (canvas != null) {
                    // The scale sits inside save/restore so it never carries into the next frame.
                    // At 0.5, a 1080-pixel-wide capture fills 540 pixels.
                    canvas.save()
                    canvas.scale(scale, scale)
                    backgroundDrawer.draw(canvas)
                    metaDataDrawer.draw(canvas)
                    canvas.restore()
                    surface.unlockCanvasAndPost(canvas)
                }
                Thread.sleep(1000L / fps)
            }
        }
    }

}
