/*
 * Builds the backend Retrofit. The mode given at construction picks the base URL, the OkHttpClient
 * qualified "main" carries the calls, and JSON is converted with the Gson resolved from the scope.
 */
package app.verification.di

import com.prilaren.teldabex.R
import com.prilaren.teldabex.TeldabexConfig
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit over the "main" client; the backend base URL of each mode is a string resource.
 */
internal class RetrofitFactory(private val mode: TeldabexConfig.Mode) : ((Scope, DefinitionParameters) -> Retrofit) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        // Any mode other than TEST falls back to the live URL.
        val baseUrl = scope.androidContext().getString(
            if (mode == TeldabexConfig.Mode.TEST) R.string.teldabex_base_url_test else R.string.teldabex_base_url_live
        )
        // Retrofit rejects a base URL that does not end in "/", so both resources must end with
        // one.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(scope.get<OkHttpClient>(named("main")))
            .addConverterFactory(GsonConverterFactory.create(scope.get()))
            .build()
    }
}
