package app.di3

import app.auth.SessionStore
import app.device2.DeviceInfoDeps
import app.documents.SessionRefresher
import app.jalvolia.ApiHolder
import app.jalvolia.SessionCoordinator
import app.jalvolia.TokenFetcher
import app.files.SessionStorage
import app.log.LogTarget
import app.logging.LogSender
import app.session.AppState
import app.session.SessionClient
import app.session.VerificationController
import app.session.usecase.Generator
import app.session.usecase.StorageHolder
import app.session.usecase.UseCaseValidator
import app.upload2.UploadComponents
import app.upload2.UploadUseCase
import app.verify.VerifyUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every definition except AppState is a factory, so each get() builds a new instance and nothing
 * is shared between consumers.
 */
val appModule = module {
    // AppState is a Kotlin object, so this single hands out that same instance wherever AppState
    // is injected, for example UploadComponents.session.
    single {
        AppState
    }

    // The trailing positional argument is always an empty list.
    factory {
        DeviceInfoDeps(
            context = get(),
            sessionStorage = get(),
            document = get(),
            deviceInfo = get(),
            sharedPreferences = get(),
            logSender = get(),
            listOf()
        )
    }

    factory {
        VerificationController(logSender = get(), facePhotoTaker = get(), sessionStorage = get())
    }

    factory {
        SessionRefresher(sessionStorage = get(), sessionClient = get())
    }

    factory {
        UseCaseValidator()
    }

    factory {
        StorageHolder(context = get())
    }

    factory {
        Generator(context = get())
    }

    // SessionStorage and SessionStore take the same three dependencies but are separate factories,
    // so each injection gets its own instance.
    factory {
        SessionStorage(
            storageHolder = get(),
            cacheHolder = get(),
            encryptor = get(),
        )
    }

    factory {
        UploadUseCase(
            photoStorage = get(),
            uploadApi = get(),
            logSender = get()
        )
    }

    factory {
        VerifyUseCase(
            generator = get(),
            completeVerificationAction = get()
        )
    }

    factory {
        SessionClient(
            context = get(),
            environmentDataHolder = get(),
            setupClient = get()
        )
    }

    factory {
        TokenFetcher(
            apiHolder = get(),
            clientManager = get()
        )
    }

    factory {
        ApiHolder(
            storageHolder = get()
        )
    }

    factory {
        SessionCoordinator(
            context = get(),
            apiHolder = get(),
            environmentDataHolder = get(),
            httpClient = get()
        )
    }

    // The bind lets get<LogTarget>() resolve here too, and each request yields a new LogSender.
    factory {
        LogSender(
            context = get(),
            meStorage = get(),
            storageHolder = get()
        )
    } bind LogTarget::class

    // Only uploadApi and session are supplied; recorder and context take their constructor
    // defaults.
    factory {
        UploadComponents(
            uploadApi = get(),
            session = get()
        )
    }

    factory {
        SessionStore(
            storageHolder = get(),
            cacheHolder = get(),
            encryptor = get()
        )
    }
}
