package app.verification.di

import app.api.auth.LoginService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new LoginService; KycModule binds it as IdentificationControllerImpl.
 */
internal object IdentificationFactory : ((Scope, DefinitionParameters) -> LoginService) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginService {
        return LoginService(api = scope.get())
    }
}
