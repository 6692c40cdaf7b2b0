/*
 * Uploads collected log entries for an identification. Each entry becomes an action with a UTC
 * ISO-8601 timestamp. All entries go in one call on the given context, which is IO by default.
 */
package app.backend.logging

import app.log.Log
import app.logging.LogUploader
import app.verification.di.KycApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteLogger(
    private val backEndApi: KycApi,
    private val context: CoroutineContext = Dispatchers.IO
): LogUploader {

    // The pattern ends in a literal 'Z', so times are formatted in UTC
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    override suspend fun uploadLogs(identificationId: String, entries: List<Log>) = withContext(context) {
        // The id is checked before the list, so a blank id fails even when there are no entries.
        if (identificationId.isBlank()) {
            throw IllegalStateException("Identification id is empty")
        }
        // An empty list makes no network call.
        if (entries.isNotEmpty()) {
            val requests = entries.map {
                LogRequest(it.message, timeFormat.format(Date(it.time)))
            }
            backEndApi.sendActions(identificationId, requests)
        }
    }
}
