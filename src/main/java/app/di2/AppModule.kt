package app.di2

import app.livedata.LocaleHelper
import app.kyc.sdk.internal.capture.CaptureViewModel
import app.listeners.StepResolver
import app.ui.document.select.DocumentSelectViewModel
import app.teldabex.capture.instructions.InstructionsViewModel
import app.kyc.sdk.internal.error.ErrorViewModel
import app.kyc.sdk.internal.jalvolia.callbacks.LivenessCallbacksViewModel
import app.kyc.sdk.internal.jalvolia.session.LivenessViewModel
import app.jalvolia.session.TokenViewModel
import app.states.IntroViewModel
import app.kyc.sdk.internal.photo.PhotoViewModel
import ui.splash.SplashViewModel
import app.onboarding.start.StartViewModel
import app.certificates.TermsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {
    val appModule = module {
        // Single, so every view model that injects StepResolver shares one instance. The two named
        // lookups need definitions registered under "video" and "capture", or Koin fails when it
        // resolves them.
        single { StepResolver(get(), get(), get(), get(), get(), get(named("video")), get(named("capture")), get()) }
        // Factory, so every injection gets a new LocaleHelper.
        factory { LocaleHelper(get()) }

        viewModel { CaptureViewModel(get(), get(), get(), get(), get(),get()) }

        viewModel { SplashViewModel(get()) }
        viewModel { StartViewModel(get(), get(), get(), get(), get()) }
        viewModel { TermsViewModel(get(), get()) }
        viewModel { DocumentSelectViewModel(get(), get(), get(), get()) }
        viewModel { InstructionsViewModel(get(), get()) }
        viewModel { PhotoViewModel(get(), get(), get()) }
        viewModel { IntroViewModel(get(), get(), get()) }
        viewModel { TokenViewModel(get(), get(), get(), get()) }
        viewModel { ErrorViewModel(get(), get(), get()) }
        // Uses the same "video" qualifier as StepResolver, so both get the definition registered
        // under that name.
        viewModel { LivenessViewModel(get(), get(), get(), get(named("video")),get()) }
        viewModel { LivenessCallbacksViewModel(get(), get(), get(), get(named("capture")),get())  }
    }
}
