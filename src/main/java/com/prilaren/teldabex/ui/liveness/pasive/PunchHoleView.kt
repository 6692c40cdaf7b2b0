/*
 * Draws a white mask over the whole view with a transparent oval hole in its center, sized from
 * the face clip dimension resources. The mask bitmap is built on the first draw from the measured
 * size and reused on later draws. It is recycled and dropped when the view detaches, so the next
 * draw after reattaching builds a new one.
 */
package com.prilaren.teldabex.ui.liveness.pasive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.prilaren.teldabex.R

class PunchHoleView(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val clipWidth: Int = resources.getDimensionPixelOffset(R.dimen.teldabex_face_clip_width)
    private val clipHeight: Int
    private var cachedCutout : Bitmap? = null

    init {
        clipHeight = resources.getDimensionPixelOffset(R.dimen.teldabex_face_clip_height)
    }

    /**
     * The oval is centered using integer halves. For example, with a 1080x1920 view and a 600x800
     * clip, left = 540-300 = 240 and top = 960-400 = 560, giving an oval from (240,560) to
     * (840,1360).
     */
    private val cutout: Bitmap?
        private get() {
            if (cachedCutout == null) {
                val width = measuredWidth
                val height = measuredHeight

                val left = (width / 2 - clipWidth / 2).toFloat()
                val top = (height / 2 - clipHeight / 2).toFloat()

                cachedCutout =
                    Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)

                val canvas: Canvas = Canvas(cachedCutout!!)
                canvas.drawColor(Color.WHITE)
                val paint: Paint = Paint()
                paint.setColor(Color.WHITE)
                // CLEAR zeroes color and alpha under the oval, so that region of the bitmap
                // becomes fully transparent.
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
                canvas.drawOval(RectF(
                    left, top, left + clipWidth, top + clipHeight
                ), paint)
            }

            return cachedCutout
        }

    /**
     * Recycling frees the bitmap's pixel memory. Nulling the field makes the cutout getter build a
     * fresh bitmap next time.
     */
    override fun onDetachedFromWindow() {
        if (cachedCutout != null) {
            cachedCutout!!.recycle()
            cachedCutout = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            // The bitmap has the view's measured size, so drawing it at the origin covers the view
            // exactly.
            canvas.drawBitmap(cutout!!, 0f, 0f, null)
        } else super.onDraw(canvas)
    }
}
