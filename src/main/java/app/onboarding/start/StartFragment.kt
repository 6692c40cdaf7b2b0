/*
 * Runs the onboarding start screen: a start button, a button showing the current language and a
 * hidden language picker list. Clicks go to StartViewModel. The fragment observes its LiveData to
 * swap between the start controls and the picker, relabel the language button, pass language
 * changes to the hosting activity and call the callback when start is pressed. Event observers are
 * registered in onCreate and view-bound observers in onViewCreated. The callback is set from
 * outside after creation, and while it is null a start press does nothing.
 */
package app.onboarding.start

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.Language
import com.prilaren.teldabex.screen.StartScreenCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

public class StartFragment: BaseFragment(R.layout.teldabex_fragment_start) {

    public companion object {

        public fun getInstance(): StartFragment = StartFragment()
    }

    internal var callback: StartScreenCallback? = null

    private val viewModel: StartViewModel by viewModel()

    /**
     * Created lazily on first use in onViewCreated, then kept and reattached to each new
     * RecyclerView the fragment view creates.
     */
    private val adapter: LanguageListAdapter by lazy {

        LanguageListAdapter(viewModel::onLanguageClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.proceedNext.observeEvent {

            callback?.start()
        }

        viewModel.showError.observeData(::showError)

        viewModel.changeLanguage.observeData(::setUiLanguage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isLanguagePickerVisible.observeViewData(::showPicker)
        viewModel.language.observeViewData(::updateSelectedLanguageText)

        setClickAction(R.id.teldabexStartButton, viewModel::onStartClicked)

        setClickAction(R.id.teldabexShowLanguageButton, viewModel::onShowLanguagePickerClicked)

        setClickAction(R.id.teldabexCloseLanguagePickerButton, viewModel::onCloseLanguagePicketClicked)

        requireView().findViewById<RecyclerView>(R.id.teldabexLanguagesRecycler)?.apply {

            adapter = this@StartFragment.adapter
        }
    }

    /**
     * Applies the language only when the hosting activity implements LanguageListener and
     * otherwise ignores it.
     */
    private fun setUiLanguage(language: Language) {

        (activity as? LanguageListener)?.setLanguage(language)
    }

    /**
     * The picker layout is shown exactly when the three start controls are hidden: visible=true
     * hides the start button, start layout and language button, and shows the picker layout.
     */
    private fun showPicker(visible: Boolean) {

        requireView().findViewById<View>(R.id.teldabexStartButton)
            ?.let { it.visibility = if (!visible) View.VISIBLE else View.GONE }

        requireView().findViewById<View>(R.id.teldabexStartLayout)
            ?.let { it.visibility = if (!visible) View.VISIBLE else View.GONE }

        requireView().findViewById<View>(R.id.teldabexShowLanguageButton)
            ?.let { it.visibility = if (!visible) View.VISIBLE else View.GONE }

        requireView().findViewById<View>(R.id.ondatolanguagePickerLayout)
            ?.let { it.visibility = if (!visible) View.GONE else View.VISIBLE }
    }

    private fun updateSelectedLanguageText(language: Language) {

        // The show-language button also serves as the label for the selected language.
        requireView().findViewById<TextView>(R.id.teldabexShowLanguageButton)?.apply {

            text = language.getLanguageString()
        }
    }

}
