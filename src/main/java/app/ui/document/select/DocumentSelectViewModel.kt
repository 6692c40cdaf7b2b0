/*
 * Decides whether the user must pick a document type: init reads the types from AppState and
 * either completes the choice at once or publishes the list for the screen to show. selectDocument
 * records the choice in the session before signalling completed.
 */
package app.ui.document.select

import androidx.lifecycle.LiveData
import app.livedata.BaseViewModel
import app.session.AppState
import app.verification.di.createEventLiveData
import app.verification.di.createStateLiveData
import app.verification.di.emitUnit
import app.verification.di.setValueSafely
import com.prilaren.teldabex.enums.DocumentType

class DocumentSelectViewModel(private val session: AppState) : BaseViewModel() {

  val documents: LiveData<List<DocumentType>> by createStateLiveData<List<DocumentType>>()
  val completed by createEventLiveData<Unit>()

  init {

    val documentTypes = session.documentTypes

    // With exactly one type the list is never published; an empty list takes the else branch and
    // is published as empty.
    if (documentTypes.size == 1) {
      selectDocument(documentTypes.first())
    } else {
      documents.setValueSafely(documentTypes)
    }
  }

  fun selectDocument(documentType: DocumentType) {

    session.documentType = documentType

    completed.emitUnit()
  }
}
