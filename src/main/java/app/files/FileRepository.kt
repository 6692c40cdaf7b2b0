package app.files

import java.io.File

/**
 * All three calls suspend. The save calls complete with a File, and clearCache completes with
 * Unit.
 */
interface FileRepository {

    suspend fun saveImage(
        image: ByteArray,
        mode: PhotoMode
    ): File

    suspend fun saveFrames(
        frames: List<ByteArray>
    ): File

    suspend fun clearCache()
}
