package app.verification.di

import app.status.StatusReporterImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new StatusReporterImpl; KycModule binds it as SessionDeleter.
 */
internal object ConsentFactory : ((Scope, DefinitionParameters) -> StatusReporterImpl) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StatusReporterImpl {
        return StatusReporterImpl(api = scope.get())
    }
}
