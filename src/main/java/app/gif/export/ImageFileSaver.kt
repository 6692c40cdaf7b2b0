/*
 * Implements FileRepository by saving files into one directory. saveImage decodes the bytes on the
 * worker context and writes a JPEG. saveFrames hands the frames to GifFrameWriter on the
 * GifGenerator context. clearCache empties the directory. Every output gets a random UUID name, so
 * repeated calls do not overwrite each other's files.
 */
package app.gif.export

import android.graphics.Bitmap
import app.files.PhotoMode
import app.files.FileRepository
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageFileSaver(
    private val dir: File,
    private val gifGenerator: GifGenerator = GifGenerator(),
    private val factory: WorkerContext = WorkerContext(),
    private val context: CoroutineContext = Dispatchers.IO
) : FileRepository {

    override suspend fun saveImage(bytes: ByteArray, mode: PhotoMode): File {
        return withContext(context) {
            // Decoding runs on the worker context, nested inside the IO context that is used for
            // the file writes.
            val bitmap = withContext(factory.context) {
                BitmapDecoder(
                    context = factory,
                    bytes = bytes,
                    mode = mode,
                    scaleWidth = -1
                ).decode()
            }
            val file = File(dir, "${UUID.randomUUID()}.jpg")
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                bitmap.recycle()
                stream.flush()
            }
            file
        }
    }

    override suspend fun saveFrames(frames: List<ByteArray>): File {
        val file = File(dir, "${UUID.randomUUID()}.gif")
        // The empty file exists before GifFrameWriter opens it for writing.
        file.createNewFile()
        withContext(gifGenerator.context) {
            GifFrameWriter(
                outputFile = file,
                frames = frames,
                owner = gifGenerator
            ).write()
        }
        return file
    }

    override suspend fun clearCache() {
        withContext(context) {
            // This deletes every file in the directory, including the JPEG and GIF outputs that
            // callers received earlier.
            dir.listFiles().forEach { it.delete() }
        }
    }
}
