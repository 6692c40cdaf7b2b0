/*
 * Lets the user choose a document type: it observes DocumentSelectViewModel for the list of
 * offered types and for completion, reveals a button for each offered type, and turns each button
 * click into selectDocument. When completed fires, it tells the shared CaptureViewModel to move on
 * through goToStep.
 */
package app.ui.document.select

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.listeners.CaptureViewModel
import app.listeners.VerificationStep
import app.livedata.BaseFragment
import app.log.Logger
import app.log.SdkEvent
import com.prilaren.teldabex.R
import com.prilaren.teldabex.enums.DocumentType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SelectDocumentFragment : BaseFragment(R.layout.teldabex_fragment_select_document) {

  private val documentsViewModel by viewModel<DocumentSelectViewModel>()

  private val stepViewModel by sharedViewModel<CaptureViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Logged only on first creation, not when the fragment is restored from saved state.
    if (savedInstanceState == null) {
      Logger.logEvent(SdkEvent.DocumentTypeSelectPage)
    }

    documentsViewModel.apply {
      // Observed in onCreate rather than onViewCreated, because the view model's init may already
      // complete the choice when there is only one type.
      completed.observeEvent {
        stepViewModel.goToStep(VerificationStep.SELECT_DOCUMENT)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(documentsViewModel) {
      documents.observeViewData(::showDocuments)
    }

    setClickAction(res = R.id.passportButton) {
      documentsViewModel.selectDocument(DocumentType.PASSPORT)
    }

    setClickAction(res = R.id.idCardButton) {
      documentsViewModel.selectDocument(DocumentType.ID_CARD)
    }

    // This button stands for DocumentType.OTHER, matching the branch in showDocuments that also
    // reveals licenseDivider.
    setClickAction(res = R.id.drivingLicenseButton) {
      documentsViewModel.selectDocument(DocumentType.OTHER)
    }
  }

  // Reveals the button and divider of every available document type
  private fun showDocuments(documents: List<DocumentType>) {
    // Views are only ever made visible here, never hidden, so types missing from the list keep
    // whatever visibility the layout gives them; types other than the three handled are ignored.
    documents.forEach { item ->
      when (item) {
        DocumentType.PASSPORT -> {
          binding.findView<View>(R.id.passportButton)?.isVisible = true
          binding.findView<View>(R.id.passportDivider)?.isVisible = true
        }
        DocumentType.ID_CARD -> {
          binding.findView<View>(R.id.idCardButton)?.isVisible = true
          binding.findView<View>(R.id.cardDivider)?.isVisible = true
        }
        DocumentType.OTHER -> {
          binding.findView<View>(R.id.drivingLicenseButton)?.isVisible = true
          binding.findView<View>(R.id.licenseDivider)?.isVisible = true
        }
        else -> Unit
      }
    }
  }

  companion object
}
