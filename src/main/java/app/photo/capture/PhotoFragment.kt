/*
 * Runs the photo step of verification by turning the mode argument and the session's document type
 * into a capture type and logging the matching page. It then switches a CameraView between a
 * capture state and a review state whenever startCamera or stopCamera is set on the fragment's
 * view model. A snapshot's bytes reach PictureTakenRef, which sets stopCamera. Retry sets
 * startCamera again with the stored type, and completed events move the shared flow to the step
 * named after the mode.
 */
package app.photo.capture

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.files.PhotoMode
import app.listeners.VerificationStep
import app.listeners.CaptureViewModel as VerificationViewModel
import app.livedata.BaseFragment
import app.log.Logger
import app.log.SdkEvent
import app.session.AppState
import app.verification.di.setValueSafely
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.DocumentType
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PhotoFragment : BaseFragment(R.layout.teldabex_fragment_photo) {

    // Activity-scoped, shared with the hosting flow
    private val screenViewModel by sharedViewModel<VerificationViewModel>()
    /**
     * Fragment-scoped; it holds the selected capture type, the save mode and the photo bytes, and
     * it is the receiver that PictureTakenRef writes to.
     */
    private val viewModel by viewModel<CaptureViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the lazy argument once, so the branches below and the completed observer all use
        // the same mode.
        val mode = mode

        // PictureTakenRef reads this to decide whether a front or back capture is logged.
        viewModel.photoSaveMode = mode

        val documentType = AppState.documentType

        // Selfie modes are checked first, so they ignore the document type. A passport is always
        // the front page. For licences and ID cards, DocumentFront means front and any other mode
        // means back. Any other document type throws here.
        viewModel.selectedType = when {

            mode == PhotoMode.SelfieWithDocument -> CaptureType.SelfieWithDocumentType
            mode == PhotoMode.ProofOfAddress -> CaptureType.SelfieWithDocumentAltType
            documentType == DocumentType.PASSPORT -> CaptureType.PassportFrontType

            // For example, DocumentBack with DocumentType.OTHER yields DriverLicenseBackType.
            documentType == DocumentType.OTHER -> {
                if (mode is PhotoMode.DocumentFront) {
                    CaptureType.DriverLicenseFrontType
                } else {
                    CaptureType.DriverLicenseBackType
                }
            }

            documentType == DocumentType.ID_CARD -> {
                if (mode is PhotoMode.DocumentFront) {
                    CaptureType.IdCardFrontType
                } else {
                    CaptureType.IdCardBackType
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }.also { viewModel.startCamera.setValueSafely(it) }

        // Logs the page event matching the capture type chosen above.
        val selectedType = viewModel.selectedType
        when {

            selectedType == CaptureType.PassportFrontType -> {
                Logger.logEvent(SdkEvent.DocumentPassportFrontPage)
            }
            selectedType == CaptureType.IdCardFrontType -> {
                Logger.logEvent(SdkEvent.DocumentIdCardFrontPage)
            }
            selectedType == CaptureType.IdCardBackType -> {
                Logger.logEvent(SdkEvent.DocumentIdCardBackPage)
            }
            selectedType == CaptureType.DriverLicenseFrontType -> {
                Logger.logEvent(SdkEvent.DocumentDriverLicenseFrontPage)
            }
            selectedType == CaptureType.DriverLicenseBackType -> {
                Logger.logEvent(SdkEvent.DocumentDriverLicenseBackPage)
            }
            selectedType == CaptureType.SelfieWithDocumentType -> {
                Logger.logEvent(SdkEvent.SelfieWithDocumentPage)
            }
            selectedType == CaptureType.SelfieWithDocumentAltType -> {
            }
        }

        // Each completion event advances the shared flow to the step named after this fragment's
        // mode, e.g. DocumentBack goes to TAKE_DOCUMENT_BACK.
        viewModel.completed.observeEvent {
            when {
                mode == PhotoMode.SelfieWithDocument -> {
                    screenViewModel.goToStep(VerificationStep.TAKE_SELFIE_WITH_DOCUMENT)
                }

                mode == PhotoMode.DocumentFront -> {
                    screenViewModel.goToStep(VerificationStep.TAKE_DOCUMENT_FRONT)
                }

                mode == PhotoMode.DocumentBack -> {
                    screenViewModel.goToStep(VerificationStep.TAKE_DOCUMENT_BACK)
                }

                mode == PhotoMode.ProofOfAddress -> {
                    screenViewModel.goToStep(VerificationStep.TAKE_PROOF_OF_ADDRESS)
                }
            }
        }
    }

    /**
     * Falls back to DocumentFront when the argument is missing or not an PhotoMode.
     */
    private val mode: PhotoMode by lazy {
        arguments?.getSerializable(KEY_MODE) as? PhotoMode ?: PhotoMode.DocumentFront
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Review state: closes the camera, shows the capture hint and description with the type's
        // icon, and swaps the capture and help controls for retry and continue.
        viewModel.stopCamera.observeViewData { capture ->
            getView()?.findViewById<CameraView>(R.id.cameraView)?.close()
            setTextById(R.id.titleTextView, capture.captureHintRes)
            setTextById(R.id.descriptionTextView, capture.descriptionRes)
            updateFrameSize(capture.withDocument)

            setImage(R.id.teldabexPhotoIv, capture.iconRes)

            hideView(R.id.captureButton)
            hideView(R.id.teldabexHelpIcon)

            showView(R.id.descriptionTextView)
            showView(R.id.tryAgainButton)
            showView(R.id.continueButton)
        }

        // Capture state, the mirror of the review state: reopens the camera, shows the type's
        // title and restores the capture and help controls while hiding the review ones.
        viewModel.startCamera.observeViewData { capture ->
            getView()?.findViewById<CameraView>(R.id.cameraView)?.open()
            setTextById(R.id.titleTextView, capture.titleRes)
            updateFrameSize(capture.withDocument)

            setImage(R.id.teldabexPhotoIv, capture.iconRes)

            showView(R.id.captureButton)
            showView(R.id.teldabexHelpIcon)

            hideView(R.id.descriptionTextView)
            hideView(R.id.tryAgainButton)
            hideView(R.id.continueButton)
        }

        // This is null if the layout has no camera view, and the capture button then does nothing
        // through its safe call.
        val capture = requireView().findViewById<CameraView>(R.id.cameraView)?.apply {
            // Lets CameraView follow the fragment's view lifecycle.
            setLifecycleOwner(viewLifecycleOwner)
            // Snapshot bytes go through CameraCallback to PictureTakenRef, which stores them and
            // sets stopCamera.
            addCameraListener(CameraCallback(PictureTakenRef(viewModel)))
            // Both selfie-style modes use the front camera; document modes use the back one.
            facing = if (
                this@PhotoFragment.mode == PhotoMode.SelfieWithDocument ||
                this@PhotoFragment.mode == PhotoMode.ProofOfAddress
            ) {
                Facing.FRONT
            } else {
                Facing.BACK
            }
        }

        setClickAction(R.id.teldabexHelpIcon) {
            requireActivity().onBackPressed()
        }

        setClickAction(R.id.captureButton) { capture?.takePictureSnapshot() }

        // Retry reuses the type chosen in onCreate; if none is set, the click does nothing.
        setClickAction(R.id.tryAgainButton) {
            viewModel.selectedType?.let {
                viewModel.startCamera.setValueSafely(it)
            }
        }

        setClickAction(R.id.continueButton) {
            viewModel.onContinueClicked()
        }
    }

    /**
     * With a document the frame is square at 270 by 270 sdp; otherwise it is 270 wide by 180 high.
     * Nothing happens when the view is gone.
     */
    private fun updateFrameSize(withDocument: Boolean) {
        val imageView = view?.findViewById<ImageView>(R.id.cameraFrameImageView) ?: return
        if (withDocument) {
            val size = resources.getDimension(R.dimen._270sdp).toInt()
            imageView.layoutParams.width = size
            imageView.layoutParams.height = size
        } else {
            imageView.layoutParams.width = resources.getDimension(R.dimen._270sdp).toInt()
            imageView.layoutParams.height = resources.getDimension(R.dimen._180sdp).toInt()
        }
        // The layout params are changed in place, so a new layout pass is requested for them to
        // take effect.
        imageView.requestLayout()
    }

    companion object {
        private const val KEY_MODE = "teldabex.key.mode"

        /**
         * Stores the mode under KEY_MODE, the key that the lazy mode property reads back.
         */
        fun newInstance(mode: PhotoMode): PhotoFragment {
            return PhotoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MODE, mode)
                }
            }
        }
    }
}
