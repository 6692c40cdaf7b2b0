/*
 * Declares the Koin graph for the session, upload, verification, device-info and logging classes.
 * AppState is the only single; every other definition is a factory, so each injection or get()
 * builds a new object. Each get() inside a lambda is resolved by the constructor parameter's type
 * when that definition runs. Because of that, declaration order within the module does not matter:
 * RecordUploadAction, for example, is declared above the UploadComponents it needs.
 */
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
import app.session.usecase.UseCaseStorage
import app.upload2.ClearCacheAction
import app.upload2.RecordUploadAction
import app.upload2.UploadComponents
import app.upload2.UploadUseCase
import app.verify.VerifyUseCase
import app.device2.BuildInfoProvider
import app.device2.OsVersionProvider
import app.device2.DeviceModelProvider
import app.device2.SdkVersionProvider
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Definitions run only when their type is requested, not when appModule is loaded.
 */
val appModule = module {
    // AppState keeps its state in static fields, so this single hands out its one INSTANCE
    // wherever AppState is injected, for example UploadComponents.session.
    single {
        AppState.INSTANCE
    }

    // Model, OS release and SDK version all come from one provider.
    factory {
        // A request for any of the three bound types builds a fresh BuildInfoProvider, so separate
        // lookups never share one instance.
        BuildInfoProvider()
    } binds arrayOf(DeviceModelProvider::class, OsVersionProvider::class, SdkVersionProvider::class)

    factory {
        DeviceInfoDeps(
            session = get(),
            api = get(),
            model = get(),
            os = get(),
            id = get(),
            sdkVersion = get()
        )
    }

    factory {
        VerificationController(session = get(), tokenApi = get(), identificationApi = get(), sendDeviceInfoUseCase = get())
    }

    factory {
        SessionRefresher(session = get(), api = get())
    }

    factory {
        UseCaseValidator(useCase = get())
    }

    factory {
        UseCaseStorage()
    }

    factory {
        StorageHolder(storage = get())
    }

    factory {
        Generator(storage = get())
    }

    // SessionStorage and SessionStore are separate factories, so each injection gets its own
    // instance.
    factory {
        SessionStorage(
            session = get(),
            storage = get(),
        )
    }

    factory {
        UploadUseCase(
            session = get(),
            uploadApi = get(),
            photoStorage = get()
        )
    }

    factory {
        VerifyUseCase(
            session = get(),
            api = get()
        )
    }

    factory {
        SessionClient(
            session = get(),
            api = get()
        )
    }

    factory {
        // Receives its own UploadUseCase from the factory above, and that instance's photoStorage
        // is the one cleared after the queue is drained.
        ClearCacheAction(uploadService = get())
    }

    factory {
        RecordUploadAction(components = get())
    }

    factory {
        TokenFetcher(
            session = get(),
            api = get()
        )
    }

    factory {
        ApiHolder(
            api = get()
        )
    }

    factory {
        SessionCoordinator(
            storage = get(),
            session = get()
        )
    }

    factory {
        LogSender(
            session = get(),
            api = get()
        )
    } bind LogTarget::class

    factory {
        // recorder and context are not passed, so they keep their defaults, IdentificationSession
        // and Dispatchers.IO.
        UploadComponents(
            uploadApi = get(),
            session = get()
        )
    }

    factory {
        SessionStore(
            storage = get()
        )
    }
}
