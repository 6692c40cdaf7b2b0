package app.verification.di

import app.verification.VerificationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new VerificationRepositoryImpl; KycModule binds it as VerificationRepository.
 */
internal object VerificationStatusFactory : ((Scope, DefinitionParameters) -> VerificationRepositoryImpl) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerificationRepositoryImpl {
        return VerificationRepositoryImpl(api = scope.get())
    }
}
