/*
 * Adapts a LogFormatter into a plain function from Log to String.
 */
package app.log

internal class LogFormatFunction(private val formatter: LogFormatter) : (Log) -> String {
    override fun invoke(entry: Log): String = formatter.format(entry)
}
