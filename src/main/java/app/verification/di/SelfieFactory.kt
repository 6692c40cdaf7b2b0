package app.verification.di

import app.upload.DocumentUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each lookup returns a new media DocumentUploader; KycModule binds it as UploadRepository.
 */
internal object SelfieFactory : ((Scope, DefinitionParameters) -> DocumentUploader) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DocumentUploader {
        return DocumentUploader(backEnd = scope.get())
    }
}
