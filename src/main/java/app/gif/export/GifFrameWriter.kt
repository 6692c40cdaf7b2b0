/*
 * Turns a list of encoded images into an animated GIF file. Each frame is decoded on the worker
 * context, mirrored and scaled to 480 pixels wide. The frames are then passed in order to
 * GifEncoder, which writes into a memory buffer, and the finished bytes are written to the file in
 * one step.
 */
package app.gif.export

import android.graphics.Bitmap
import app.files.PhotoMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.withContext

internal class GifFrameWriter(
    private val outputFile: File,
    private val frames: List<ByteArray>,
    private val owner: GifGenerator
) {
    suspend fun write() {
        FileOutputStream(outputFile).use { outputStream ->
            val bitmaps = ArrayList<Bitmap>(frames.size)
            frames.forEach { bytes ->
                val bitmap = withContext(owner.bitmapFactory.context) {
                    BitmapDecoder(
                        context = owner.bitmapFactory,
                        bytes = bytes,
                        mode = PhotoMode.SelfieWithDocument,
                        scaleWidth = 480
                    ).decode()
                }
                bitmaps.add(bitmap)
            }
            // The whole GIF is built in memory before anything reaches the file.
            val byteArrayOutputStream = ByteArrayOutputStream()
            val encoder = GifEncoder()
            encoder.init(byteArrayOutputStream)
            encoder.repeat = 0
            encoder.delay = 10
            bitmaps.forEach { frame ->
                encoder.addFrame(frame)
            }
            encoder.finish()
            outputStream.write(byteArrayOutputStream.toByteArray())
            outputStream.flush()
            outputStream.close()
            // The bitmaps are freed only after encoding, because the encoder reads each one in
            // addFrame.
            bitmaps.forEach { it.recycle() }
        }
    }
}
