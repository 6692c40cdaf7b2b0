package app.verification.di

import app.documenttype.DocumentTypesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new DocumentTypesRepositoryImpl; KycModule binds it as DocumentTypeSource.
 */
internal object DocumentFactory : ((Scope, DefinitionParameters) -> DocumentTypesRepositoryImpl) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DocumentTypesRepositoryImpl {
        return DocumentTypesRepositoryImpl(backEnd = scope.get())
    }
}
