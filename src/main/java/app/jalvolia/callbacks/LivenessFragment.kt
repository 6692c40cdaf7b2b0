/*
 * Runs passive liveness capture: the capture button takes five camera snapshots 250 ms apart, and
 * a camera listener collects their bytes and hands the full batch to LivenessViewModel. Its
 * completed event advances the shared CaptureViewModel to TAKE_FACE, and its failed event hides
 * loading and shows a generic error.
 */
package app.jalvolia.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.R
import com.prilaren.teldabex.ui.liveness.pasive.PunchHoleView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import app.errors.SomethingWrongError
import app.livedata.BaseFragment
import app.listeners.ErrorConfig
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LivenessFragment : BaseFragment(R.layout.teldabex_fragment_liveness_passive) {
	companion object {}
	private val captureViewModel by sharedViewModel<CaptureViewModel>()
	val viewModel by viewModel<LivenessViewModel>()

	private val config = Teldabex.config
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Puts the loading screen into its container, so showLoading only has to toggle that
		// container's visibility.
		config.loadingScreenProvider.get().replaceFragment(R.id.loadingContainer)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered in onCreate, which runs once per fragment instance, not once per view.
		viewModel.completed.observeEvent {
			captureViewModel.goToStep(VerificationStep.TAKE_FACE)
		}
		viewModel.failed.observeEvent {
			showLoading(false)
			showError(ErrorConfig(SomethingWrongError.instance))
		}
	}

	private val dispatcherHolder = CaptureDispatcher()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.loading.observeViewData(::showLoading)

		// The overlay is hidden when the config removes the selfie frame.
		val camera = binding.findView<View>(R.id.cameraOverlay) as PunchHoleView?
		camera?.isVisible = !config.removeSelfieFrame

		val cameraView = binding.findView<View>(R.id.cameraView) as CameraView?
		cameraView?.let {
			it.setLifecycleOwner(viewLifecycleOwner)
			setClickAction(R.id.captureButton) {
				showLoading(true)
				val scope = viewLifecycleOwner.lifecycleScope
				// Runs on Dispatchers.Default unless another dispatcher is passed, and the view
				// lifecycle scope stops the snapshot loop when the view is destroyed.
				scope.launch(dispatcherHolder.dispatcher) {
					val frames = mutableListOf<ByteArray>()
					val frameNeeded = 5
					// Collects the snapshots and hands them over once all of them have arrived
					cameraView.addCameraListener(object : CameraListener() {
						override fun onCameraError(exception: CameraException) {
							// Drops any partial batch and detaches this listener before reporting
							// failure.
							frames.clear()
							cameraView.removeCameraListener(this)
							viewModel.onFinished()
						}
						override fun onPictureTaken(pictureResult: PictureResult) {
							frames.add(pictureResult.data)
							// The batch is handed over exactly when the fifth snapshot lands, and
							// toList copies it, so the clear below leaves the passed list intact.
							if (frames.size == frameNeeded) {
								viewModel.onFramesCaptured(frames.toList())
								frames.clear()
								cameraView.removeCameraListener(this)
								cameraView.close()
							}
						}
					})
					// This loop only requests snapshots, and their results arrive through the
					// listener, so the requests go out at 0, 250, 500, 750 and 1000 ms.
					var index = 0
					while (index < frameNeeded) {
						cameraView.takePictureSnapshot()
						delay(250L)
						index++
					}
				}
			}
		}
	}

	private fun showLoading(show: Boolean) {
		val loadingView = binding.findView<View>(R.id.loadingContainer)
		loadingView?.isGone = !show
	}
}
