package app.verification.di

import app.network.interceptor.AuthInterceptor
import app.network.interceptor.ErrorInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The client of KycApi: adds the access token and maps error responses to the SDK's exceptions.
 */
internal object MainHttpClientFactory : ((Scope, DefinitionParameters) -> OkHttpClient) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(scope.get<AuthInterceptor>())
            .addInterceptor(scope.get<ErrorInterceptor>())
            .build()
    }
}
