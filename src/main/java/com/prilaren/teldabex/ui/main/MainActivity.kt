/*
 * Runs the verification flow in one activity whose visible screen is driven by a view model.
 * onCreate applies the configured locale, starts the view model only on a fresh launch, then
 * subscribes to its step, cancel, success, error and restart streams. Each step maps to one
 * fragment that replaces the container, and the same step updates a progress bar. Errors slide in
 * top and bottom panels over a dimming overlay, and hiding them reverses those animations. The
 * activity closes itself on success, on the FINISH step, on a restart request, and whenever it
 * stops.
 */
package com.prilaren.teldabex.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexConfig
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.Language
import com.prilaren.teldabex.enums.LivenessCheck
import com.prilaren.teldabex.screen.StartScreenCallback
import com.prilaren.teldabex.screen.SuccessScreenCallback
import app.livedata.BaseActivity
import app.livedata.LocaleHelper
import app.ui.document.select.SelectDocumentFragment
import app.teldabex.capture.instructions.CaptureDocumentInstructionsFragment
import app.teldabex.capture.instructions.InstructionsFragment
import app.onboarding.start.LanguageListener
import app.jalvolia.session.LivenessFragment as JalvoLiaLivenessFragment
import app.jalvolia.callbacks.LivenessFragment as PassiveLivenessFragment
import app.photo.capture.PhotoFragment
import com.prilaren.teldabex.ui.result.ResultFragment
import ui.splash.SplashFragment
import com.prilaren.teldabex.ui.state.StateFragment
import app.certificates.TermsFragment
import app.files.PhotoMode
import app.listeners.CaptureViewModel
import app.listeners.ErrorConfig
import app.listeners.ResultConsumer
import app.listeners.VerificationStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class MainActivity : BaseActivity(), ResultConsumer, LanguageListener {
    /**
     * Read once from the global Teldabex config when the activity is constructed. Every step
     * decision below uses this snapshot.
     */
    internal val config: TeldabexConfig = Teldabex.config

    private val viewModel: CaptureViewModel by viewModel()
    private val localeManager: LocaleHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale is applied before super.onCreate and before the layout is inflated, so the
        // screens built afterwards pick it up.
        localeManager.setLocale(baseContext, config.language)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.teldabex_activity_main)

        // A saved state means the activity was recreated. The view model keeps its state across
        // recreation, so calling initialize again would restart the flow.
        if (savedInstanceState == null) {
            viewModel.initialize(config)
        }

        // Every emitted step swaps the current screen through showStep.
        viewModel.step.observeData(::showStep)
        viewModel.cancel.observeData(StepChangeHandler(this))
        viewModel.success.observeEvent {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.showError.observeData(::onResult)
        viewModel.hideError.observeEvent {
            // Each panel slides off by its own measured height: the top one upward, the bottom one
            // downward. The overlay fades out over the same 300 ms and stops taking clicks.
            val topLayout = binding.findView<View>(R.id.errorTopLayout)
            val bottomLayout = binding.findView<View>(R.id.errorBottomLayout)
            val overlay = binding.findView<View>(R.id.errorOverlay)
            topLayout?.animate()?.translationY(-1f * topLayout.measuredHeight)?.setDuration(300L)?.start()
            bottomLayout?.animate()?.translationY(1f * bottomLayout.measuredHeight)?.setDuration(300L)?.start()
            overlay?.animate()?.alpha(0f)?.setDuration(300L)?.start()
            overlay?.isClickable = false
            overlay?.isFocusable = false
        }
        viewModel.restart.observeEvent {
            val intent = Intent()
            // The boolean extra marks this canceled result as a restart request for whoever
            // launched the activity.
            intent.putExtra("teldabex.key.restart", true)
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        // Both error buttons are wired once here. onResult later only changes their text and
        // visibility.
        setOnClickAction(binding.findView<View>(R.id.errorTryAgainButton),
            TryAgainAction(
                viewModel
            )
        )
        // This button is shown only when the error allows continuing. It skips straight to the
        // face step.
        setOnClickAction(binding.findView<View>(R.id.errorContinueAnywayButton)) {
            viewModel.goToFaceStep()
        }
    }

    /**
     * super is not called. Back navigation is left entirely to the view model, and the activity
     * does not close on back.
     */
    override fun onBackPressed() {
        viewModel.stepBack()
    }

    /**
     * Finishing on stop means that leaving the screen, for example to the home screen, ends the
     * whole flow.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    /**
     * The start screen is shown again so it is rebuilt with the new language.
     */
    override fun setLanguage(language: Language) {
        localeManager.setLocale(baseContext, language)
        showStep(VerificationStep.START)
    }

    /**
     * Fills in the error texts, then hides the continue button with GONE when the error does not
     * allow it. The panels slide back to their resting position and the overlay dims to 0.3 alpha.
     * The overlay becomes clickable so it consumes taps that land on it.
     */
    override fun onResult(error: ErrorConfig) {
        binding.findView<TextView>(R.id.errorTitleTextView)?.setText(error.message.title)
        binding.findView<TextView>(R.id.errorDescriptionTextView)?.setText(error.message.message)

        binding.findView<Button>(R.id.errorTryAgainButton)?.setText(R.string.teldabex_try_again)
        binding.findView<Button>(R.id.errorContinueAnywayButton)?.setText(R.string.teldabex_continue_anyway)

        val canContinue = error.canContinue
        binding.findView<View>(R.id.errorContinueAnywayButton)?.visibility = if (canContinue) View.VISIBLE else View.GONE

        val topLayout = binding.findView<View>(R.id.errorTopLayout)
        val bottomLayout = binding.findView<View>(R.id.errorBottomLayout)
        val overlay = binding.findView<View>(R.id.errorOverlay)
        topLayout?.animate()?.translationY(0f)?.setDuration(300L)?.start()
        bottomLayout?.animate()?.translationY(0f)?.setDuration(300L)?.start()
        overlay?.animate()?.alpha(0.3f)?.setDuration(300L)?.start()
        overlay?.isClickable = true
        overlay?.isFocusable = true
    }

    private fun showStep(step: VerificationStep) {
        when (step) {
            VerificationStep.INITIALIZE -> replaceFragment(SplashFragment())
            // START and FORCE_START show the same start screen. Its callback moves on from
            // START.
            VerificationStep.START -> replaceFragment(
                config.startScreenProvider.get(
                    StartScreenCallback { viewModel.goToStep(VerificationStep.START) }
                )
            )
            // FORCE_START shows the same start screen as START, and its callback also moves on
            // from START.
            VerificationStep.FORCE_START -> replaceFragment(
                config.startScreenProvider.get(
                    StartScreenCallback { viewModel.goToStep(VerificationStep.START) }
                )
            )

            VerificationStep.TERMS -> replaceFragment(TermsFragment())
            VerificationStep.SELECT_DOCUMENT -> replaceFragment(SelectDocumentFragment())

            VerificationStep.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS -> replaceFragment(
                CaptureDocumentInstructionsFragment.newInstance(
                    PhotoMode.DocumentFront
                )
            )
            VerificationStep.TAKE_DOCUMENT_FRONT -> replaceFragment(
                PhotoFragment.newInstance(
                    PhotoMode.DocumentFront
                )
            )

            VerificationStep.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS -> replaceFragment(
                CaptureDocumentInstructionsFragment.newInstance(
                    PhotoMode.DocumentBack
                )
            )
            VerificationStep.TAKE_DOCUMENT_BACK -> replaceFragment(
                PhotoFragment.newInstance(
                    PhotoMode.DocumentBack
                )
            )

            VerificationStep.CAPTURE_FACE_INSTRUCTIONS -> replaceFragment(
                CaptureDocumentInstructionsFragment.newInstance(
                    PhotoMode.SelfieWithDocument
                )
            )
            // With any other liveness check no fragment is replaced, so the previous screen stays
            // while the progress bar still updates.
            VerificationStep.TAKE_FACE -> {
                // picks the liveness screen by the configured check
                when (config.livenessCheck) {
                    LivenessCheck.Active -> replaceFragment(JalvoLiaLivenessFragment())
                    LivenessCheck.Passive -> replaceFragment(PassiveLivenessFragment())
                    else -> {}
                }
            }
            VerificationStep.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS -> replaceFragment(InstructionsFragment())
            VerificationStep.TAKE_SELFIE_WITH_DOCUMENT -> replaceFragment(
                PhotoFragment.newInstance(
                    PhotoMode.SelfieWithDocument
                )
            )
            VerificationStep.TAKE_PROOF_OF_ADDRESS -> replaceFragment(
                PhotoFragment.newInstance(
                    PhotoMode.ProofOfAddress
                )
            )

            VerificationStep.COMPARE -> replaceFragment(StateFragment())
            VerificationStep.WAITING -> replaceFragment(ResultFragment())
            // The provided success screen reports back through SUCCESS, and the view model decides
            // what comes next.
            VerificationStep.SUCCESS -> replaceFragment(
                config.successScreenProvider.get(
                    SuccessScreenCallback { viewModel.goToStep(VerificationStep.SUCCESS) }
                )
            )
            // The activity finishes with RESULT_OK, and the progress update below still runs.
            VerificationStep.FINISH -> {
                setResult(RESULT_OK)
                finish()
            }
        }

        val progress = binding.findView<ProgressBar>(R.id.teldabexProgress)
        if (progress != null) {
            // Progress is the step number over the last index, truncated. For example, with 20
            // steps, step 5 gives 5/19*100 = 26.3, shown as 26. FINISH is pinned to 100.
            progress.progress = when (step) {
                VerificationStep.FINISH -> 100
                else -> (step.number / (VerificationStep.values().size - 1f) * 100f).toInt()
            }
            // hidden on the first steps
            progress.visibility = if (step.number >= 2) View.VISIBLE else View.GONE
        }
    }

    /**
     * replace removes whatever fragment is in the container. No back stack entry is added, so back
     * presses never pop fragments here. commit schedules the change rather than running it at
     * once.
     */
    private fun replaceFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.commit()
    }

    internal companion object
}
