/*
 * Shows every Language constant in enum order, one row each, builds rows through
 * LanguageViewHolder and passes each row click to the supplied listener.
 */
package app.onboarding.start

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilaren.teldabex.enums.Language

class LanguageListAdapter(
    private val listener: (Language) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {

        return Language.values().size
    }

    /**
     * The cast holds because onCreateViewHolder only creates LanguageViewHolder, and position
     * indexes Language.values() directly, which matches getItemCount.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as LanguageViewHolder).bind(Language.values()[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return LanguageViewHolder.getInstance(parent)
    }

}
