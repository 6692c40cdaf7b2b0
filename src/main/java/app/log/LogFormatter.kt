package app.log

/**
 * Turns one log entry into a line of text.
 */
internal interface LogFormatter {
    fun format(log: Log): String
}
