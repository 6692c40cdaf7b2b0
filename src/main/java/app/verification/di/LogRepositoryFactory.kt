/*
 * Koin factory that wraps the scope's KycApi in a RemoteLogger as its back-end API, ignoring
 * parameters.
 */
package app.verification.di

import app.backend.logging.RemoteLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogRepositoryFactory : ((Scope, DefinitionParameters) -> RemoteLogger) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteLogger {
        val api = scope.get<KycApi>()
        return RemoteLogger(backEndApi = api)
    }
}
