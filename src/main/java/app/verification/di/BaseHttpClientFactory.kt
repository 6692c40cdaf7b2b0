/*
 * A Koin definition function: each call builds a new OkHttpClient with default settings and
 * ignores the scope and parameters.
 */
package app.verification.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A plain client without the SDK's interceptors.
 */
internal object BaseHttpClientFactory : ((Scope, DefinitionParameters) -> OkHttpClient) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        return OkHttpClient.Builder().build()
    }
}
