/*
 * Shows the capture instructions for one photo mode: onCreate reads the mode from the arguments,
 * stores it on the fragment's own InstructionsViewModel and starts LoadInstructionsCoroutine,
 * whose results arrive through that view model's LiveData. Once the view exists, the fragment
 * fills in texts, images and margins from data and shows or hides the instructions container from
 * the toggle flag. It forwards each value of next to the shared CaptureViewModel, so the step
 * change is made outside this screen. newInstance is the intended way to build it, since it writes
 * the mode under the key that onCreate reads.
 */
package app.teldabex.capture.instructions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.files.PhotoMode
import app.listeners.CaptureViewModel
import app.livedata.BaseFragment
import com.prilaren.teldabex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CaptureDocumentInstructionsFragment : BaseFragment(R.layout.teldabex_fragment_capture_document_instructions) {

  /**
   * Scoped to this fragment, unlike stepViewModel, which is shared with the host so that step
   * changes reach the rest of the capture flow.
   */
  internal val instructionsViewModel by viewModel<InstructionsViewModel>()

  private val stepViewModel by sharedViewModel<CaptureViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing argument, or one that is not PhotoMode, falls back to DocumentFront.
    val mode = arguments?.getSerializable("key.mode") as? PhotoMode ?: PhotoMode.DocumentFront

    with(instructionsViewModel) {
      // step is set before the load is launched, so anything reading it during the load already
      // sees the resolved mode.
      this.step = mode
      launchOperation(operation = LoadInstructionsCoroutine(viewModel = this@with, mode = mode))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The flag means hidden, so it is inverted: true hides the container and false shows it.
    instructionsViewModel.getToggleVisibility().observeViewData { instructionsContainerHidden ->
      binding.findView<View>(R.id.teldabexDocumentInstructionsContainer)?.isVisible = !instructionsContainerHidden
    }

    instructionsViewModel.data.observeViewData { data ->

      val showInstructionsAction = ShowInstructionsAction(state = this)

      setClickAction(res = R.id.teldabexDocumentInstructionsStart, action = showInstructionsAction)
      setTextById(res = R.id.teldabexDocumentInstructionsTitle, titleRes = data.titleResId)
      setTextById(res = R.id.teldabexDocumentInstructionsDescription, titleRes = data.descriptionResId)

      val imageView = binding.findView<ImageView>(R.id.teldabexDocumentInstructionsImage)
      // When the image view is absent nothing is set; when its layout params are not
      // MarginLayoutParams the margins are skipped but the image is still applied.
      if (imageView != null) {
        (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
          data.imageMarginLeft,
          data.imageMarginTop,
          data.imageMarginRight,
          data.imageMarginBottom
        )
        imageView.setImageResource(data.imageResId)
      }

      setTextById(res = R.id.teldabexFirstMistakeDescription, titleRes = data.firstMistakeDescResId)
      setTextById(res = R.id.teldabexSecondMistakeDescription, titleRes = data.secondMistakeDescResId)
      setTextById(res = R.id.teldabexThirdMistakeDescription, titleRes = data.thirdMistakeDescResId)

      setImage(res = R.id.teldabexDocumentInstructionsFirst, imageRes = data.firstMistakeImageResId)
      setImage(res = R.id.teldabexDocumentInstructionsSecond, imageRes = data.secondMistakeImageResId)
      setImage(res = R.id.teldabexDocumentInstructionsThird, imageRes = data.thirdMistakeImageResId)
    }

    instructionsViewModel.next.observeViewData(stepViewModel::goToStep)
  }

  companion object {

    internal fun newInstance(mode: PhotoMode): CaptureDocumentInstructionsFragment {

      val args = Bundle().also {
        // The key must match the one read in onCreate, or the mode falls back to DocumentFront.
        it.putSerializable("key.mode", mode)
      }

      return CaptureDocumentInstructionsFragment().also { it.arguments = args }
    }
  }
}
