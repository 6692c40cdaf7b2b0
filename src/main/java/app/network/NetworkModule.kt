/*
 * Registers both interceptors as Koin factories, so each lookup builds a new instance.
 */
package app.network

import app.network.interceptor.AuthInterceptor
import app.network.interceptor.ErrorInterceptor
import org.koin.dsl.module

/**
 * The interceptors of the "main" OkHttpClient.
 */
internal object NetworkModule {
    val networkModule = module {
        factory { AuthInterceptor(get()) }
        factory { ErrorInterceptor() }
    }
}
