package app.verification.di

import app.backend.identification.IdentificationRemoteSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new IdentificationRemoteSource; KycModule binds it as IdentificationApi.
 */
internal object ProcessFactory : ((Scope, DefinitionParameters) -> IdentificationRemoteSource) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IdentificationRemoteSource {
        return IdentificationRemoteSource(api = scope.get())
    }
}
