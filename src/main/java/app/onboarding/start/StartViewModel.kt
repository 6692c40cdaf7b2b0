/*
 * Holds the start screen state: the selected language mirrored from AppState, picker visibility
 * starting false, and one-shot events for language changes and for proceeding.
 */
package app.onboarding.start

import app.livedata.BaseViewModel
import app.session.AppState
import app.verification.di.createEventLiveData
import app.verification.di.createStateLiveData
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import app.verification.di.toLiveData
import com.prilaren.teldabex.enums.Language

public class StartViewModel(
    private val session: AppState
) : BaseViewModel() {

    private val languageDelegate = createStateLiveData<Language>()
    private val changeLanguageDelegate = createEventLiveData<Language>()
    private val languagePickerVisibleDelegate = toLiveData(false)
    private val proceedNextDelegate = createEventLiveData<Unit>()

    val language by languageDelegate
    val changeLanguage by changeLanguageDelegate
    val isLanguagePickerVisible by languagePickerVisibleDelegate
    val proceedNext by proceedNextDelegate

    /**
     * Seeds the label from the stored session language, so the button shows it before any click.
     */
    init {
        language.setValueSafely(session.language)
    }

    /**
     * A new language is written to the session, shown and emitted, and the picker visibility is
     * left as it is. Picking the current one only closes the picker. For example, with the session
     * on English, choosing German stores German and emits it, and then choosing German again just
     * hides the picker.
     */
    fun onLanguageClicked(languages: Language) {

        if (languages != session.language) {

            session.language = languages

            language.setValueSafely(languages)

            changeLanguage.setValueSafely(languages)

        } else isLanguagePickerVisible.setValueSafely(false)
    }

    fun onStartClicked() = proceedNext.emitUnit()

    fun onShowLanguagePickerClicked() = isLanguagePickerVisible.setValueSafely(true)

    fun onCloseLanguagePicketClicked() = isLanguagePickerVisible.setValueSafely(false)
}
