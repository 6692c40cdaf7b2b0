/*
 * Sets up the SDK's Koin application when invoked with one. It binds the Android context and loads
 * the backend module built for this configurator's mode, along with the app, identification,
 * network and storage modules. Being a function object, it can be handed to code that expects a
 * KoinApplication setup callback.
 */
package app.di

import android.content.Context
import app.di2.AppModule
import app.di3.appModule
import com.prilaren.teldabex.TeldabexConfig
import di.identification.IdentificationModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import app.storage.StorageModule
import app.network.NetworkModule
import app.verification.di.KycModule

internal class KoinAppConfigurator(
    private val context: Context,
    private val mode: TeldabexConfig.Mode,
) : (KoinApplication) -> Unit {
    override fun invoke(application: KoinApplication) {
        application.apply {
            // The context is bound before the modules are loaded, so that definitions needing an
            // Android Context can resolve it.
            androidContext(context)
            // The modules load in the order listed here.
            modules(
                // The backend definitions, built with this configurator's mode.
                module(moduleDeclaration = KycModule(mode)),
                AppModule.appModule,
                IdentificationModule.module,
                appModule,
                NetworkModule.networkModule,
                StorageModule.storageModule
            )
        }

    }
}
