/*
 * Acts as a Koin context that holds one KoinApplication and the mode it was built for. get throws
 * until register has stored an application. stop closes the application and clears both fields so
 * that a new one can register.
 */
package app.di

import com.prilaren.teldabex.TeldabexConfig
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.KoinContext

internal object KoinHolder : KoinContext {

    var application: KoinApplication? = null
    var mode: TeldabexConfig.Mode? = null

    override fun get(): Koin = application?.koin ?: throw IllegalStateException("DI is not initialized")

    override fun getOrNull(): Koin? = application?.koin

    /**
     * An application is stored only when none is held, so later registrations are ignored until
     * stop resets the holder.
     */
    override fun register(koinApplication: KoinApplication) {
        if (application == null) {
            application = koinApplication
        }
    }

    override fun stop() = synchronized(this) {
        application?.close()
        application = null
        mode = null
    }
}
