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

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.teldabex_item_language, parent, false)

            return LanguageViewHolder(view)
        }
    }

    fun bind(languages: Language, listener: (Language) -> Unit) {

        // Rebinding replaces the click listener, so a recycled row reports only its current
        // language.
        itemView.setOnClickListener {

            listener(languages)
        }

        itemView.findViewById<TextView>(R.id.teldabexLanguageTextView)?.apply {

            // Display name for each language, by its position in Language.values()
            setText(
                when (languages.ordinal) {
                    // Tied to declaration order: reordering Language constants relabels rows, and
                    // any constant with ordinal 8 or more throws when bound.
                    0 -> R.string.teldabex_language_en
                    1 -> R.string.teldabex_language_lt
                    2 -> R.string.teldabex_language_de
                    3 -> R.string.teldabex_language_lv
                    4 -> R.string.teldabex_language_ee
                    5 -> R.string.teldabex_language_ru
                    6 -> R.string.teldabex_language_sq
                    7 -> R.string.teldabex_language_system
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
    }
}
