/*
 * Runs a face liveness check each time the token view model publishes a token. For each token, the
 * code builds a complete appearance customization from app color resources, installs it on the
 * liveness SDK, and initializes the SDK with the token's production key and a public key chosen by
 * the configured mode. The initialization result goes to a JalvoLiaInitCallback built from the
 * activity, the presenter and the token. The presenter's success callback moves the shared capture
 * flow to TAKE_FACE, and its failure callback passes a LiveCheckFailure to the shared view model.
 * A loading screen is placed on attach, and the presenter stops observing on destroy.
 */
package app.jalvolia.session

import android.content.Context
import android.os.Bundle
import app.jalvolia.LivenessToken
import app.listeners.CaptureViewModel
import app.listeners.Failure
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import app.verification.di.getContextColor
import com.jalvolia.sdk.JalvoLiaCancelButtonCustomization
import com.jalvolia.sdk.JalvoLiaCustomization
import com.jalvolia.sdk.JalvoLiaFeedbackCustomization
import com.jalvolia.sdk.JalvoLiaFrameCustomization
import com.jalvolia.sdk.JalvoLiaGuidanceCustomization
import com.jalvolia.sdk.JalvoLiaOvalCustomization
import com.jalvolia.sdk.JalvoLiaOverlayCustomization
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaVocalGuidanceCustomization
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexConfig
import com.prilaren.teldabex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Configures and starts the JalvoLia liveness check each time a token arrives.
 */
class LivenessFragment : BaseFragment(R.layout.teldabex_fragment_liveness) {

    companion object {}

    private val config = Teldabex.config

    /**
     * Scoped to this fragment through Koin's viewModel(). Note the crossed naming: this field
     * holds the TokenViewModel, while sessionViewModel holds the LivenessViewModel.
     */
    private val livenessViewModel: TokenViewModel by viewModel()
    private val sessionViewModel: LivenessViewModel by viewModel()
    /**
     * Koin's sharedViewModel() scopes this to the host activity, so step changes and failures
     * reported here reach the enclosing verification flow rather than a fragment-local instance.
     */
    private val resultViewModel: CaptureViewModel by sharedViewModel()

    /**
     * Built lazily on first access, which is either inside the token observer (passed to the init
     * callback) or in onDestroy. Both callbacks forward to the shared resultViewModel.
     */
    private val presenter by lazy {
        LivenessSessionBinder(
                viewModel = sessionViewModel,
                successCallback = {
                    resultViewModel.goToStep(VerificationStep.TAKE_FACE)
                },
                failureCallback = {
                    resultViewModel.handleFailure(Failure.LiveCheckFailure(it))
                }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Placed as soon as the fragment attaches, before any token has arrived, so the loading
        // container is filled while the token is awaited.
        config.loadingScreenProvider.get().replaceFragment(R.id.loadingContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the block runs for every token emitted. Each emission
        // rebuilds the customization and calls the SDK initialization again.
        livenessViewModel.token.observeData { token: LivenessToken ->
            val activity = requireActivity()
            // A fresh customization per token; every section below is attached to it before it is
            // handed to the SDK.
            val customization = JalvoLiaCustomization()
            val guidanceCustomization = JalvoLiaGuidanceCustomization().apply {
                backgroundColors = activity.getContextColor(R.color.teldabexActiveLivenessCameraFilter)
                buttonBackgroundNormalColor = activity.getContextColor(R.color.teldabexColorButton)
                buttonBackgroundHighlightColor = activity.getContextColor(R.color.teldabexHighlightButtonColor)
                buttonBackgroundDisabledColor = activity.getContextColor(R.color.teldabexDisabledButtonColor)
                readyScreenTextBackgroundColor = activity.getContextColor(R.color.teldabexTextColor)
                readyScreenOvalFillColor = activity.getContextColor(android.R.color.transparent)
                foregroundColor = activity.getContextColor(R.color.teldabexTextColor)
            }
            customization.setGuidanceCustomization(guidanceCustomization)
            val frameCustomization = JalvoLiaFrameCustomization().apply {
                backgroundColor = activity.getContextColor(R.color.teldabexActiveLivenessCameraFilter)
                // Zero radius and zero border give a square, borderless frame around the camera
                // area.
                cornerRadius = 0
                borderWidth = 0
            }
            customization.setFrameCustomization(frameCustomization)
            val feedbackCustomization = JalvoLiaFeedbackCustomization().apply {
                backgroundColors = activity.getContextColor(R.color.teldabexActiveLivenessCameraFilter)
                textColor = activity.getContextColor(R.color.teldabexTextColor)
            }
            customization.setFeedbackCustomization(feedbackCustomization)
            val ovalCustomization = JalvoLiaOvalCustomization().apply {
                progressColor1 = activity.getContextColor(R.color.teldabexActiveLivenessOvalProgressColor)
                progressColor2 = activity.getContextColor(R.color.teldabexActiveLivenessOvalProgressColorSecondary)
                strokeColor = activity.getContextColor(R.color.teldabexColorAlmostTransparent)
                progressStrokeWidth = 6
                strokeWidth = 6
                // Both the progress stroke and the base stroke use width 6; the progress ring is
                // offset by 12 from the oval.
                progressRadialOffset = 12
            }
            customization.setOvalCustomization(ovalCustomization)
            val overlayCustomization = JalvoLiaOverlayCustomization().apply {
                showBrandingImage = false
                backgroundColor = -1
            }
            customization.setOverlayCustomization(overlayCustomization)
            // Unlike the other sections, this one starts from the customization's existing result
            // screen settings, and is written back after its colors are changed.
            val resultScreenCustomization = customization.getResultScreenCustomization().apply {
                activityIndicatorColor = activity.getContextColor(R.color.teldabexActiveLivenessResultActivityIndicatorColor)
                foregroundColor = activity.getContextColor(R.color.teldabexActiveLivenessResultForegroundColor)
                resultAnimationBackgroundColor = activity.getContextColor(R.color.teldabexActiveLivenessResultAnimationBackgroundColor)
                uploadProgressFillColor = activity.getContextColor(R.color.teldabexActiveLivenessResultUploadProgressColor)
                resultAnimationForegroundColor = activity.getContextColor(R.color.teldabexActiveLivenessResultAnimationForegroundColor)
                uploadProgressTrackColor = activity.getContextColor(R.color.teldabexActiveLivenessResultUploadProgressTrackColor)
            }
            customization.setResultScreenCustomization(resultScreenCustomization)
            val cancelButtonCustomization = JalvoLiaCancelButtonCustomization().apply {
                customImage = R.drawable.teldabex_close_white_icon
            }
            customization.setCancelButtonCustomization(cancelButtonCustomization)
            val vocalGuidanceCustomization = JalvoLiaVocalGuidanceCustomization().apply {
                // Turns off spoken prompts during the check.
                mode = JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
            }
            customization.vocalGuidanceCustomization = vocalGuidanceCustomization
            // Installed globally on the SDK before the initialization call below, so the session
            // uses these settings.
            JalvoLiaSDK.setCustomization(customization)
            // Initialization always uses production mode. The configured mode only selects which
            // public key string is passed.
            JalvoLiaSDK.initializeInProductionMode(
                activity,
                token.productionKey,
                "YOUR_DEVICE_KEY_IDENTIFIER",
                if (Teldabex.config.mode == TeldabexConfig.Mode.TEST) {
                    "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAz/j9KaaGdu6mTWRT9Z2n\nOb7/+b048nX5yRCVR6W1QyEHgLRlNN6PUqWHCL+XBBmzfc559dGt4wRQKogVB6PV\nna4WV9imc82yvjHNYholZnDu60Ta890s03dO8I6F1wT6Kj52bDKFz5krP6SvvIen\nHIdZu7UQwDYayN0wXitwuBcCJA6gUBxFVUkciXijV3L8jc3uspaCPTxKd0z5jGaT\nmLdn7ue0PvYwwHqCWvQC6p4ij9xxlERnyPAi8YteeyUJHceLwFchiiFud0s7lPhC\nBYs3JMEbdJBgcCEPUG/wA5hBnXzYNI3zMALmjsb9oG2R10g+zjWSzw2bdyJ7HB32\nrQIDAQAB\n-----END PUBLIC KEY-----"
                } else {
                    "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp/KzkGdKaVRidxrSPMAl\ny7fJSZnA/rM0zvQZK7n4W2Fm5/YaIpQCdw4lakrZu2ip4pSHioZCdoHI4bRmgJj7\nVn5TJ3jaP5jmixmGu1Sm6x0HwaRNbIUVtFlpHDQrmA9lPkofzU+H6uDBXjzT9i9A\nhzCjW7odMuhGv8gsKzVICxQqEhn7rhkr119jvsBLQfxfQzDt6RduPtmL+HEmo8wq\n8U2g1R4Q/2BefqEVfM6su76CjQCtAKaH1lZKLlibePi4bJQ9uwZH5kPnb4Ec9jTG\nufrWyKI+MHDnuvE9IoYShWSBhQNXTnNBbpkfUD3RhbAmOANzeeXfeuo2vV2eT0QP\naQIDAQAB\n-----END PUBLIC KEY-----"
                },
                JalvoLiaInitCallback(
                        activity,
                        presenter,
                        token
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the lazy presenter: ends its observation when the fragment is destroyed. If
        // no token ever arrived, this access constructs the presenter first.
        presenter.unobserve()
    }

}
