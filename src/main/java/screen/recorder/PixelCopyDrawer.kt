package screen.recorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import kotlin.concurrent.thread

/**
 * Copies the window into one shared bitmap on a timer, and draw() paints the latest copy.
 * PixelCopy needs API 26.
 */
@RequiresApi(Build.VERSION_CODES.O)
class PixelCopyDrawer(
    private val fps: Int = 10
) : Drawer, ViewTreeObserver.OnWindowFocusChangeListener, ViewTreeObserver.OnPreDrawListener {

    private var window: Window? = null

    private var capturing = false
    private var laidOut = false
    private var pendingListener: View.OnLayoutChangeListener? = null

    /**
     * Listeners move with the window, so an old decor view stops updating laidOut. If the decor
     * view doesn't exist yet, no listeners are added.
     */
    override fun attach(window: Window) {
        if (this.window != window) {
            removeListeners(this.window)
            this.window = window
            this.window?.peekDecorView()?.viewTreeObserver?.addOnWindowFocusChangeListener(this)
            this.window?.peekDecorView()?.viewTreeObserver?.addOnPreDrawListener(this)
        }
    }

    /**
     * Sized from the display once, on first use. RGB_565 takes 2 bytes per pixel, so 1080x1920 is
     * about 4 MB. A later window keeps this size.
     */
    val bitmap = lazy {
        val size = Point()
        window?.windowManager?.defaultDisplay?.getSize(size)
        Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565)
    }

    val handler = Handler(Looper.getMainLooper())
    private val paint = Paint()

    override fun start() {
        capturing = true
        thread {
            while (capturing) {
                // Copies only after a pre-draw or focus gain has been seen. Losing focus pauses
                // copying.
                if (laidOut) {
                    try {
                        window?.let {
                            val view = it.peekDecorView()
                            if (view != null) {
                                // A view that is mid-layout defers the copy to its next layout
                                // change instead of copying a half-laid-out frame.
                                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                                    PixelCopy.request(
                                        it,
                                        bitmap.value,
                                        CopyListeners.listener,
                                        handler
                                    )
                                } else {
                                    handler.post {
                                        pendingListener?.let { l -> view.removeOnLayoutChangeListener(l) }
                                        pendingListener = PendingCopyListener(it, this).also { l -> view.addOnLayoutChangeListener(l) }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "Error while capturing background frame", e)
                    }
                }

                Thread.sleep(1000L / fps)
            }
        }
    }

    /**
     * Paints whatever the last finished copy left. Before any copy completes, the bitmap is blank.
     */
    override fun draw(canvas: Canvas) {
        if (!bitmap.isInitialized() && window == null) return
        canvas.drawBitmap(bitmap.value, 0f, 0f, paint)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        laidOut = hasFocus
    }

    override fun onPreDraw(): Boolean {
        laidOut = true
        // Returning true lets the draw go ahead. This only records that a frame is coming.
        return true
    }

    private fun removeListeners(window: Window?) {
        window?.peekDecorView()?.viewTreeObserver?.removeOnWindowFocusChangeListener(this)
        window?.peekDecorView()?.viewTreeObserver?.removeOnPreDrawListener(this)
    }

    override fun release() {
        capturing = false
        removeListeners(this.window)
    }

    companion object {
        val TAG: String = this::class.java.simpleName
    }
}
