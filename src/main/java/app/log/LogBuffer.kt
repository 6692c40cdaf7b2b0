/*
 * Holds entries waiting to be sent and a provider for the current target.
 */
package app.log

internal class LogBuffer(val apiProvider: () -> LogTarget?) {
    val entries: MutableList<Log> = mutableListOf()
}
