/*
 * Pairs the worker context used to decode GIF frames with the coroutine context that saveFrames
 * switches to.
 */
package app.gif.export

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

internal class GifGenerator(
    val bitmapFactory: WorkerContext = WorkerContext(),
    val context: CoroutineContext = Dispatchers.IO
)
