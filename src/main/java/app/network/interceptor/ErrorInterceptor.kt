/*
 * Turns transport failures and non-2xx HTTP responses into typed exceptions, so callers get
 * exceptions instead of error responses. A successful response passes through untouched. Otherwise
 * the body is read once and logged with the request and response. It is then wrapped in ApiError,
 * and the status code picks the exception, which carries the request URL.
 */
package app.network.interceptor

import app.error.ApiError
import app.log.Logger
import com.prilaren.teldabex.error.BadRequestException
import com.prilaren.teldabex.error.InternalServerErrorException
import com.prilaren.teldabex.error.NoNetworkException
import com.prilaren.teldabex.error.NotAuthorizedException
import com.prilaren.teldabex.error.TimeoutException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fetches all the error responses and maps them to built-in errors.
 */
internal class ErrorInterceptor(private val errorMapper: ErrorMapper = ErrorMapper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url.toString()

        val response: Response
        // Any IOException from the chain, including socket timeouts, is reported as
        // NoNetworkException with the URL.
        try {
            // -- proceed request here -- //
            response = chain.proceed(request)
        } catch (noNetwork: IOException) {
            // -- map built-in error codes -- //
            throw NoNetworkException(cause = noNetwork, message = "url: $requestUrl")
        }

            if (response.isSuccessful) {
                return response // good response
            }

            // -- handle bad response -- //
            val responseBody = response.body?.string()

            // -- PRINT RESPONSE -- //
            Logger.logMessage("------ API ERROR ------")
            Logger.logMessage("REQUEST: $request")
            Logger.logMessage("RESPONSE: $response")
            // A missing body prints, and later wraps into ApiError, as the text "null".
            Logger.logMessage("RESPONSE Body: $responseBody")
            Logger.logMessage("-----------------------")

            // -- Handle error -- //
            val error = ApiError(responseBody.toString())
            // Example: 401 gives NotAuthorizedException and 522 gives TimeoutException. Any other
            // failing code, such as 404 or 503, gives InternalServerErrorException.
            throw when (response.code) {
                400 -> {
                    BadRequestException(error = error, message = "url: $requestUrl")
                }
                401 -> {
                    NotAuthorizedException(error = error, message = "url: $requestUrl")
                }
                522 -> {
                    TimeoutException(error = error, message = "url: $requestUrl")
                }
                else -> {
                    InternalServerErrorException(error = error, message = "url: $requestUrl")
                }
            }
    }
}
