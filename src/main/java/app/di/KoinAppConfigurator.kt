package app.di

import android.content.Context
import app.di2.AppModule
import app.di3.AppModules
import com.prilaren.teldabex.TeldabexConfig
import di.identification.IdentificationModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import app.storage.StorageModule
import app.network.NetworkModule

/**
 * Used as the Koin startup block: binds the Android context and loads every module listed below.
 */
internal class KoinAppConfigurator(
    private val context: Context,
    private val mode: TeldabexConfig.Mode,
) : (KoinApplication) -> Unit {
    override fun invoke(application: KoinApplication) {
        application.apply {
            androidContext(context)
            modules(
                module {
                    // One KycModuleImpl per Koin application, built with this configurator's mode.
                    single<KycModuleImpl> { KycModuleImpl(mode) }
                },
                AppModule.appModule,
                IdentificationModule.module,
                AppModules.appModule,
                NetworkModule.networkModule,
                StorageModule.storageModule
            )
        }

    }
}
