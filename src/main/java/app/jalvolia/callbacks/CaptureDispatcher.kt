/*
 * Holds the coroutine dispatcher for capture work, defaulting to Dispatchers.Default.
 */
package app.jalvolia.callbacks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CaptureDispatcher(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    companion object {
        const val ZERO = 0
    }
}
