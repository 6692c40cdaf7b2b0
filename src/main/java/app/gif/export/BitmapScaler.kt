/*
 * Shrinks a bitmap to a target width while keeping its aspect ratio, and never enlarges one.
 */
package app.gif.export

import android.graphics.Bitmap

internal class BitmapScaler(
    private val bitmap: Bitmap,
    private val targetWidth: Int
) {

    fun scale(): Bitmap {
        // For example, 1920x1080 with a target of 480 gives a ratio of 4 and a size of 480x270.
        // Bitmaps no wider than the target are returned unchanged.
        val ratio = bitmap.width / targetWidth.toFloat()
        return if (ratio > 1f) {
            val targetHeight = (bitmap.height / ratio).toInt()
            val scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            bitmap.recycle()
            scaled
        } else {
            bitmap
        }
    }
}
