package app.log

/**
 * Where logged events are sent; exactly one of the callbacks runs per call.
 */
interface LogTarget {
    fun sendLogs(logs: List<Log>, onSuccess: () -> Unit, onError: (Throwable) -> Unit)
}
