/*
 * Starts fetching a liveness token through launchOperation as soon as the view model is built, and
 * publishes the result in the token LiveData for observers.
 */
package app.jalvolia.session

import androidx.lifecycle.LiveData
import app.jalvolia.LivenessToken
import app.jalvolia.TokenFetcher
import app.livedata.BaseViewModel
import app.verification.di.createStateLiveData
import app.verification.di.setValueSafely

internal class TokenViewModel(private val tokenUseCase: TokenFetcher) : BaseViewModel() {

    val token: LiveData<LivenessToken> by createStateLiveData()

    init {
        launchOperation { token.setValueSafely(tokenUseCase.fetchToken()) }
    }
}
