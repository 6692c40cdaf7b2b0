/*
 * Holds the coroutine context for CPU-bound bitmap decoding, which defaults to
 * Dispatchers.Default.
 */
package app.gif.export

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

internal class WorkerContext(
    val context: CoroutineContext = Dispatchers.Default
)
