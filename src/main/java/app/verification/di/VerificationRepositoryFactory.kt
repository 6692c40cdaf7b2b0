/*
 * Koin factory that assembles a LivenessRemoteSource from the "base" OkHttpClient, the shared
 * KycApi and a base URL read from string resources.
 */
package app.verification.di

import app.liveness.remote.LivenessRemoteSource
import com.prilaren.teldabex.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VerificationRepositoryFactory : ((Scope, DefinitionParameters) -> LivenessRemoteSource) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LivenessRemoteSource {
        val client = scope.get<OkHttpClient>(named("base"))
        val api = scope.get<KycApi>()
        // Koin must be started with an Android context, because androidContext() throws otherwise.
        val baseUrl = scope.androidContext().getString(R.string.jalvolia_facescan_base_url)
        return LivenessRemoteSource(httpClient = client, api = api, baseUrl = baseUrl)
    }
}
