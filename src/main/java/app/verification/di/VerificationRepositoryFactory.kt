package app.verification.di

import app.liveness.remote.LivenessRemoteSource
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VerificationRepositoryFactory : ((Scope, DefinitionParameters) -> LivenessRemoteSource) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LivenessRemoteSource {
        // Takes the OkHttpClient registered under the "base" qualifier, not the "main" one.
        val client = scope.get<OkHttpClient>(named("base"))
        val api = scope.get<KycApi>()
        return LivenessRemoteSource(httpClient = client, api = api)
    }
}
