/*
 * Switches the default locale and the resource configuration to the given language. It updates
 * both the passed context's resources and the application context's resources.
 */
package app.livedata

import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.prilaren.teldabex.enums.Language
import java.util.Locale

class LocaleHelper {

    fun setLocale(context: Context, language: Language) {
        val locale = Locale(language.languageString, language.country)
        // On API 24 and later, the first entry of the default LocaleList is compared. Older
        // versions use Locale.getDefault().
        val currentLocale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleList.getDefault()
                .get(0) else Locale.getDefault()
        // If the locale is already current, the method returns before touching any configuration.
        if (currentLocale == locale) {
            return
        }
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        context.applicationContext.resources.configuration.setLocale(locale)
        context.applicationContext.resources.updateConfiguration(
            context.applicationContext.resources.configuration,
            context.applicationContext.resources.displayMetrics
        )

    }

}
