package screen.recorder

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window

class BackgroundDrawer : Drawer {

    private lateinit var window: Window

    private val mainHandler = Handler(Looper.getMainLooper())
    private val paint = Paint()

    override fun attach(window: Window) {
        this.window = window
    }

    override fun start() {
    }

    /**
     * Fallback for devices below API 26: snapshots the root view's drawing cache into the canvas
     * at origin. Any failure is only logged, so that frame gets no background.
     */
    override fun draw(canvas: Canvas) {
        try {
            val decor = window.decorView.rootView
            decor.isDrawingCacheEnabled = true
            canvas.drawBitmap(decor.drawingCache, 0f, 0f, paint)
            decor.isDrawingCacheEnabled = false
        } catch (err: Throwable) {
            Log.d("BackgroundDrawer", "error while drawing background", err)
        }
    }

    override fun release() {
    }

}
