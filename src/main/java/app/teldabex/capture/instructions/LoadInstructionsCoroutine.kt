package app.teldabex.capture.instructions

import app.files.Environment2
import app.verification.di.setValueSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * session.documentType is read on the caller's context before switching, so only buildInstructions
 * runs on Dispatchers.Default.
 */
internal suspend fun InstructionsViewModel.loadInstructions(environment: Environment2) {
    val documentType = session.documentType
    val value = withContext(Dispatchers.Default) {
        buildInstructions(environment, documentType)
    }
    data.setValueSafely(value)
}
