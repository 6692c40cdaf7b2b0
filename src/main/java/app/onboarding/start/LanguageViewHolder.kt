/*
 * Builds and binds one row of the language list. It inflates the row layout, sends clicks for the
 * bound language to the given listener and sets the row label from a string resource chosen per
 * Language constant.
 */
package app.onboarding.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.Language

class LanguageViewHolder(
    view: View,
    private val languageMapper: SettingsHolder = SettingsHolder.instance
) : RecyclerView.ViewHolder(view) {

    companion object {

        fun getInstance(parent: ViewGroup): LanguageViewHolder {

            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.teldabex_item_language, parent, false)

            return LanguageViewHolder(view)
        }
    }

    fun bind(language: Language, listener: (Language) -> Unit) {

        // The click listener is set again on every bind, so a recycled row reports the language it
        // now shows, not the one it showed before.
        itemView.setOnClickListener {

            listener(language)
        }

        // The safe call skips the label without error when the layout has no such TextView.
        itemView.findViewById<TextView>(R.id.teldabexLanguageTextView)?.apply {

            // Display name for each language
            setText(
                when (language) {
                    Language.English -> R.string.teldabex_language_en
                    Language.Lithuanian -> R.string.teldabex_language_lt
                    Language.German -> R.string.teldabex_language_de
                    Language.Latvian -> R.string.teldabex_language_lv
                    Language.Estonian -> R.string.teldabex_language_ee
                    Language.Russian -> R.string.teldabex_language_ru
                    Language.Albanian -> R.string.teldabex_language_sq
                    Language.System -> R.string.teldabex_language_system
                }
            )
        }
    }
}
