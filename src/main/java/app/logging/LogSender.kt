/*
 * Uploads logs in a fire-and-forget coroutine on GlobalScope, keyed by the current identification
 * id in the app state. It reports the result through the caller's callbacks.
 */
package app.logging

import app.log.Log
import app.log.LogTarget
import app.log.Logger
import app.session.AppState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogSender(val session: AppState,
                private val api: LogUploader,
                private val context: CoroutineContext = Dispatchers.IO) : LogTarget {

    @OptIn(DelicateCoroutinesApi::class)
    override fun sendLogs(logs: List<Log>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // The callbacks run on this context, which is Dispatchers.IO by default, not on the
        // caller's thread.
        GlobalScope.launch(context + LogExceptionHandler) {
            try {
                val id = session.faceConfig.id
                api.uploadLogs(id, logs)
            } catch (e: Exception) {
                onError(e)
                // Leaving here makes onSuccess run only when the upload did not throw an
                // Exception.
                return@launch
            }
            onSuccess()
        }
    }

    /**
     * Receives what the try does not catch, such as non-Exception throwables or failures thrown by
     * the callbacks, and logs them.
     */
    private object LogExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logError(exception, "Logs error")
        }
    }
}
