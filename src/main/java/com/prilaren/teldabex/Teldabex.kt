package com.prilaren.teldabex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.di.KoinAppConfigurator
import app.di.KoinHolder
import app.log.LogLevel
import app.log.Logger
import app.log.SessionResultLogger
import screen.recorder.IdentificationSession
import com.prilaren.teldabex.ui.launcher.LauncherActivity
import java.io.File
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

@Keep
object Teldabex {

    /**
     * Lazy, so Koin is queried on first use rather than at object creation, when Koin may not be
     * running yet.
     */
    private val cache by lazy {
        KoinHolder.get().get<File>(File::class, named("cache"))
    }

    internal var config: TeldabexConfig = TeldabexConfig.Builder().build()
        private set
    private val listeners: MutableList<ResultListener> = mutableListOf()

    /**
     * Runs after every result, so listeners registered for one run never get a later run's result.
     */
    private fun clear() {
        listeners.clear()
        cache.deleteRecursively()
        IdentificationSession.instance = null
    }

    internal fun addListener(listener: ResultListener) {
        // Duplicates are skipped, so each listener gets a result once even across repeated starts.
        if (!listeners.contains(listener))
            listeners.add(listener)
    }
    /**
     * Get logs
     * @return String with logs
     */
    fun getLogs(): String {
        val formatter = Logger.formatter
        return Logger.entries.joinToString(separator = "\n", transform = { formatter.format(it) })
    }

    /**
     * Sets the configuration used by the identification process
     * @param config TeldabexConfig
     */
    fun init(config: TeldabexConfig) {
        // Takes effect on the next starIdentification, whose mode decides whether Koin restarts.
        this.config = config
    }

    /**
     * Called when the user failed the identification process
     * @param identificationId their identification id
     */
    internal fun onError(identificationId: String, error: TeldabexError) {
        listeners.forEach { it.onFailure(identificationId, error) }
        // Only after all listeners have run, because clear() empties the list and deletes the
        // cache.
        clear()
    }
    /**
     * Called when the user succeeded the identification process
     * @param identificationId their identification id
     */
    internal fun onSuccess(identificationId: String) {
        listeners.forEach { it.onSuccess(identificationId) }
        clear()
    }


    /**
     * Start identification process
     * @param context Context
     * @param onResultListener ResultListener
     */
    fun starIdentification(
        context: Context, onResultListener: ResultListener,
    ) {
        val koinHolder = KoinHolder
        val mode = config.mode
        // Restart Koin when it is not running yet or the mode changed
        if (KoinHolder.application == null || mode != KoinHolder.mode) {
            KoinHolder.mode = mode
            koinHolder.stop()
            val applicationContext = context.applicationContext
            startKoin(koinHolder, koinApplication(KoinAppConfigurator(applicationContext, mode)))
        }

        Logger.level = if (config.mode == TeldabexConfig.Mode.TEST) LogLevel.Debug else LogLevel.Production
        Logger.logMessage("Config: $config")
        // Re-added on every start because clear() removes all listeners.
        addListener(SessionResultLogger)
        addListener(onResultListener)
        val intent = Intent(context, LauncherActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    @Keep
    interface ResultListener {
        /**
         * Called when the user succeeded the identification process
         * @param identificationId their identification id
         */
        fun onSuccess(identificationId: String?)

        /**
         * Called when the user failed the identification process
         * @param identificationId their identification id
         */
        fun onFailure(identificationId: String?, error: TeldabexError)
    }
}
