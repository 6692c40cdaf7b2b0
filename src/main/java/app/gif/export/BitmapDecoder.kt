/*
 * Decodes image bytes into a bitmap, mirrors it horizontally for the SelfieWithDocument and
 * ProofOfAddress modes, optionally shrinks it to a target width, and returns an RGB_565 copy.
 * Every intermediate bitmap is recycled as soon as the next one exists, so the caller owns only
 * the returned bitmap.
 */
package app.gif.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.files.PhotoMode
import kotlinx.coroutines.withContext

internal class BitmapDecoder(
    private val context: WorkerContext,
    private val bytes: ByteArray,
    private val mode: PhotoMode,
    private val scaleWidth: Int
) {
    suspend fun decode(): Bitmap {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Only SelfieWithDocument and ProofOfAddress are mirrored.
        val flipImage = mode == PhotoMode.SelfieWithDocument || mode == PhotoMode.ProofOfAddress
        val bitmapWithRotation = if (flipImage) {
            // Mirror the image horizontally
            val matrix = Matrix()
            // A rotation of 0 degrees leaves the orientation unchanged, so only the scale of -1 on
            // x takes effect.
            matrix.postRotate(0f)
            matrix.postScale(-1f, 1f)
            val new = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width,
                bitmap.height,
                matrix, true
            )
            // The mirrored bitmap is a new object, so the decoded original can be freed here.
            bitmap.recycle()
            new
        } else {
            bitmap
        }
        // A width of zero or less, such as the -1 passed by ImageFileSaver, keeps the full decoded
        // size.
        val bitmapToCopy = if (scaleWidth > 0) {
            withContext(context.context) {
                BitmapScaler(
                    bitmap = bitmapWithRotation,
                    targetWidth = scaleWidth
                ).scale()
            }
        } else {
            bitmapWithRotation
        }
        // RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses, and the copy is
        // immutable.
        val result = bitmapToCopy.copy(
            Bitmap.Config.RGB_565,
            false
        )
        // This frees the source after copying, whether it is the decoded, mirrored or scaled
        // bitmap.
        bitmapToCopy.recycle()
        return result
    }
}
