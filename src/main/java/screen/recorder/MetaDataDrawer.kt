package screen.recorder

import android.graphics.Canvas
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.prilaren.teldabex.R

class MetaDataDrawer : Drawer {

    private var view: View? = null
    private var startTime: Long = 0

    /**
     * Inflates the overlay once. Later attaches keep the first view until release() clears it.
     */
    override fun attach(window: Window) {
        if (view != null) return
        val width = window.windowManager.defaultDisplay.width
        val parent = window.decorView.rootView
                .findViewById<ViewGroup>(android.R.id.content) ?: return
        view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_meta_data, parent, false).also {
                    // The width spec is reused for height, so the overlay is capped at the display
                    // width both ways. It is laid out at 0,0 by hand because it is never added to
                    // the parent.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                    it.measure(widthSpec, widthSpec)
                    it.layout(0, 0, it.measuredWidth, it.measuredHeight)
                    Log.d("MetaDataDrawer", "width: $width px height ${it.height} px")
                }
    }

    override fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    override fun draw(canvas: Canvas) {
        // Shows milliseconds since start(). Before start() runs, the raw uptime is shown.
        val currentTime = SystemClock.uptimeMillis() - startTime
        view?.findViewById<TextView>(R.id.timeTextView)?.text = currentTime.toString()
        view?.draw(canvas)
    }

    override fun release() {
        view = null
    }
}
