/*
 * Registers the verification dependencies into a Koin module. Each repository is a factory,
 * rebuilt on every lookup and also bound to an extra type. The HTTP clients, Retrofit, Gson and
 * ApiFactory's result are singletons shared by all lookups. The mode given at construction reaches
 * only the Retrofit factory.
 */
package app.verification.di

import app.device2.SessionRepository
import app.documents.DocumentTypeSource
import app.jalvolia.FaceScanRepository
import app.logging.LogUploader
import app.session.SessionDeleter
import identification.id.IdentificationApi
import auth.token.IdentificationControllerImpl
import app.upload2.UploadRepository
import app.verify.VerificationRepository
import com.prilaren.teldabex.TeldabexConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

internal class KycModule(private val mode: TeldabexConfig.Mode) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = IdentificationFactory)
            .bind(IdentificationControllerImpl::class)

        module.factory(definition = ProcessFactory)
            .bind(IdentificationApi::class)

        module.factory(definition = DocumentFactory)
            .bind(DocumentTypeSource::class)

        module.factory(definition = SelfieFactory)
            .bind(UploadRepository::class)

        module.factory(definition = VerificationStatusFactory)
            .bind(VerificationRepository::class)

        module.factory(definition = ConsentFactory)
            .bind(SessionDeleter::class)


        module.factory(definition = VerificationRepositoryFactory)
            .bind(FaceScanRepository::class)

        module.factory(definition = LogRepositoryFactory)
            .bind(LogUploader::class)

        module.factory(definition = DeviceInfoRepositoryFactory)
            .bind(SessionRepository::class)

        module.single(definition = ApiFactory)

        // The mode is captured once here, so using a different mode needs a new KycModule.
        module.single(definition = RetrofitFactory(mode))
        // Both clients are OkHttpClient singletons, so only these qualifiers tell them apart.
        // VerificationRepositoryFactory asks for the "base" one by name.
        module.single(qualifier = named("main"), definition = MainHttpClientFactory)
        module.single(qualifier = named("base"), definition = BaseHttpClientFactory)
        module.single(definition = GsonFactory)
    }
}
