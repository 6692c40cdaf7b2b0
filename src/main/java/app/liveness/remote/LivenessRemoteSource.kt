/*
 * Calls a face-scan HTTP service through the given OkHttpClient, running each blocking execute on
 * Dispatchers.IO. getPublicToken and checkLiveness go through call, which turns any non-2xx answer
 * into an IOException, while getPrivateToken reads its own response. checkLiveness posts the scan
 * as JSON under AppState.sessionId, which is read when the flow is collected. It streams upload
 * progress as Uploading values and then sends one Success or Failure.
 */
package app.liveness.remote

import app.jalvolia.FaceScanRepository
import app.jalvolia.UploadResult
import app.session.AppState
import app.verification.di.KycApi
import com.jalvolia.sdk.JalvoLiaSessionResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import org.json.JSONArray
import org.json.JSONObject

/**
 * The face-scan service at baseUrl: it hands out session tokens and production keys (its licence
 * server may refuse one, and then there is no key) and checks the liveness of a face scan.
 */
class LivenessRemoteSource(
    private val httpClient: OkHttpClient,
    private val api: KycApi,
    private val baseUrl: String
) : FaceScanRepository {

    override suspend fun getPublicToken(): String {
        // An empty JSON POST; a 2xx answer without sessionToken makes getString throw
        // JSONException.
        val request = Request.Builder().url(baseUrl + "session-token").post(ByteArray(0).toRequestBody(JSON)).build()
        return JSONObject(call(request)).getString("sessionToken")
    }

    /**
     * Not routed through call, since a 403 must yield an empty key instead of an exception.
     */
    override suspend fun getPrivateToken(): String = withContext(Dispatchers.IO) {
        httpClient.newCall(Request.Builder().url(baseUrl + "production-key").build()).execute().use { response ->
            when {
                response.isSuccessful -> JSONObject(response.body!!.string()).optString("productionKey")
                // The licence server refused: no production key is issued.
                response.code == 403 -> ""
                else -> throw IOException("Face-scan service answered ${response.code}")
            }
        }
    }

    override fun checkLiveness(result: JalvoLiaSessionResult): Flow<UploadResult> = channelFlow {
        val json = JSONObject()
            .put("sessionToken", AppState.sessionId)
            .put("faceScan", result.faceScan)
            .put("auditTrailImage", JSONArray(result.auditTrailCompressedBase64.toList()))
            .put("lowQualityAuditTrailImage", JSONArray(result.lowQualityAuditTrailCompressedBase64.toList()))
        // Progress comes from a plain callback inside writeTo, so trySend is used; a value that
        // finds the channel full is dropped rather than blocking the upload.
        val body = ProgressBody(json.toString().toByteArray()) { trySend(UploadResult.Uploading(it)) }
        val request = Request.Builder().url(baseUrl + "liveness").post(body).build()
        val answer = try {
            JSONObject(call(request))
        } catch (e: IOException) {
            // Transport errors and non-2xx answers both end here, reported as Cancelled with the
            // exception message.
            send(UploadResult.Failure.Cancelled(e.message))
            return@channelFlow
        }
        // optBoolean yields false when success is missing, so such an answer counts as a failed
        // attempt.
        if (answer.optBoolean("success")) {
            send(UploadResult.Success(answer.toString()))
        } else {
            send(UploadResult.Failure.FailedAttempt(answer.optString("errorMessage")))
        }
    }

    private suspend fun call(request: Request): String = withContext(Dispatchers.IO) {
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // The body is read before the status check so that the error message can carry it.
            if (!response.isSuccessful) {
                throw IOException("Face-scan service answered ${response.code}: $text")
            }
            text
        }
    }

    /** Reports the share of the body written so far, from 0 to 1. */
    private class ProgressBody(private val bytes: ByteArray, private val onProgress: (Float) -> Unit) : RequestBody() {
        override fun contentType() = JSON

        /**
         * A known length lets OkHttp send a Content-Length header instead of a chunked body.
         */
        override fun contentLength() = bytes.size.toLong()

        /**
         * Writes in CHUNK-sized pieces and reports after each: 40,000 bytes go as 16384, 16384 and
         * 7232, reporting 0.4096, 0.8192 and 1.0, while an empty body reports nothing.
         */
        override fun writeTo(sink: BufferedSink) {
            var written = 0
            while (written < bytes.size) {
                val count = minOf(CHUNK, bytes.size - written)
                sink.write(bytes, written, count)
                written += count
                onProgress(written.toFloat() / bytes.size)
            }
        }
    }

    private companion object {
        val JSON = "application/json".toMediaType()
        const val CHUNK = 16 * 1024
    }
}
