package app.network.interceptor

import app.session.AppState
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val session: AppState) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a token, requests pass through with no Authorization header.
        if (session.documentConfig.token.isEmpty()) {
            return chain.proceed(chain.request())
        }

        val originalRequest = chain.request()
        // Sends "<token type> <access token>" as Authorization, replacing any value the request
        // already had.
        return chain.proceed(
            originalRequest.newBuilder()
                .header("Authorization", "${session.documentConfig.type} ${session.documentConfig.token}")
                .build()
        )
    }
}
