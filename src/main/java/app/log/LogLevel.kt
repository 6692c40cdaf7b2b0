package app.log

/**
 * Debug also prints every entry to the console; Production only records and sends.
 */
internal enum class LogLevel { Debug, Production }
