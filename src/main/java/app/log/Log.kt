/*
 * A single log record, with the time in epoch milliseconds defaulting to creation.
 */
package app.log

data class Log(
    val message: String,
    val time: Long = System.currentTimeMillis()
)
