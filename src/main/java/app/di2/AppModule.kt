/*
 * Declares the Koin module that wires the app's view models and helpers. Each get() is filled by
 * type from the Koin definitions loaded together with this module. Each viewModel entry is created
 * through Koin's view model scope, so an owner reuses its instance.
 */
package app.di2

import app.livedata.LocaleHelper
import app.listeners.CaptureViewModel
import app.listeners.StepResolver
import app.ui.document.select.DocumentSelectViewModel
import app.teldabex.capture.instructions.InstructionsViewModel
import app.jalvolia.callbacks.LivenessViewModel as LivenessCallbacksViewModel
import app.jalvolia.session.LivenessViewModel
import app.jalvolia.session.TokenViewModel
import app.photo.capture.CaptureViewModel as PhotoViewModel
import com.prilaren.teldabex.ui.state.StateViewModel
import ui.splash.SplashViewModel
import app.onboarding.start.StartViewModel
import app.certificates.TermsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {
    val appModule = module {
        // Single, so every view model that injects StepResolver shares one instance.
        single { StepResolver(get()) }
        // factory builds a new LocaleHelper for every injection, unlike the single above.
        factory { LocaleHelper() }

        viewModel { CaptureViewModel(get(), get()) }

        viewModel { SplashViewModel(get(), get()) }
        viewModel { StartViewModel(get()) }
        viewModel { TermsViewModel(get()) }
        viewModel { DocumentSelectViewModel(get()) }
        viewModel { InstructionsViewModel(get()) }
        viewModel { PhotoViewModel(get(), get()) }
        viewModel { StateViewModel(get(), get(), get(), get()) }
        viewModel { TokenViewModel(get()) }
        viewModel { LivenessViewModel(get(), get()) }
        // The aliased import keeps this class apart from the session LivenessViewModel above,
        // because both have the same simple name.
        viewModel { LivenessCallbacksViewModel(get())  }
    }
}
