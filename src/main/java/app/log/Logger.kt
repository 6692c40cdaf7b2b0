/*
 * Acts as a process-wide logger: each log call appends a Log to the in-memory entries and prints
 * it to standard output when the level is Debug. logEvent also drains the pending buffer and sends
 * those entries, plus the new one, to the current LogTarget. If the send fails, the entries are
 * returned to the buffer.
 */
package app.log

import java.io.PrintWriter
import java.io.StringWriter

internal object Logger {

    /**
     * The lambda reads api at call time, so setting api later redirects the next flush; while api
     * is null, nothing is sent.
     */
    val buffer = LogBuffer {
        api
    }

    var api: LogTarget? = null
        set(value) {
            field = value
        }

    var level: LogLevel = LogLevel.Debug

    val formatter = TimestampLogFormatter()

    val entries: MutableList<Log> = mutableListOf()

    fun logEvent(event: SdkEvent) {
        val entry = Log(message = event.name)

        entries.add(entry)

        val entriesCopy = mutableListOf<Log>()

        // Copying and removing under one lock means two concurrent events cannot both send the
        // same buffered entries.
        synchronized(buffer.entries) {
            entriesCopy.addAll(buffer.entries)
            buffer.entries.removeAll(entriesCopy)
        }

        entriesCopy.add(entry)

        // On failure the entries go back into the buffer for the next attempt
        buffer.apiProvider()?.sendLogs(entriesCopy, onSuccess = {}) {
            synchronized(buffer.entries) {
                buffer.entries.addAll(entriesCopy)
            }
        }

        print(event.name)
    }

    private fun print(message: String) {
        // Any level other than Debug silences console output, but entries are still recorded.
        if (level != LogLevel.Debug) return

        println("ACME SDK: $message")
    }

    fun logMessage(message: String) {
        entries.add(Log(message))
        print(message)

    }

    fun logError(error: Throwable, message: String?) {
        // The message, when present, is recorded as its own entry before the stack trace.
        message?.let(Logger::logMessage)

        // The full stack trace is captured as text so it can be stored as an ordinary message.
        val errorString = StringWriter().also {
            error.printStackTrace(PrintWriter(it))
        }.toString()

        entries.add(Log(errorString))

        print(errorString)
    }
}
