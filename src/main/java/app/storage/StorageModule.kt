package app.storage

import android.content.Context
import app.auth.AuthRepository
import app.auth.PreferencesAuthRepository
import app.files.FileRepository
import app.gif.export.ImageFileSaver
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Directories and stores of the SDK. The directories are created on each lookup, because the
 * cache is deleted after every identification.
 */
internal object StorageModule {
    val storageModule = module {
        factory(named("cache")) { File(androidContext().cacheDir, "teldabex").apply { mkdirs() } }
        factory(named("rec")) { File(androidContext().filesDir, "teldabex_rec").apply { mkdirs() } }
        factory<FileRepository> { ImageFileSaver(get(named("cache"))) }
        single { androidContext().getSharedPreferences("teldabex", Context.MODE_PRIVATE) }
        factory<AuthRepository> { PreferencesAuthRepository(get()) }
    }
}
