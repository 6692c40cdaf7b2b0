/*
 * Builds the instructions off the main thread and stores them in the view model's data, and
 * LoadInstructionsCoroutine wraps that work as a coroutine body.
 */
package app.teldabex.capture.instructions

import app.files.PhotoMode
import app.verification.di.setValueSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InstructionsViewModel.loadInstructions(mode: PhotoMode) {
    // The session is read before switching dispatchers, so it is touched only on the caller's
    // context.
    val documentType = session.documentType
    val value = withContext(Dispatchers.Default) {
        buildInstructions(mode, documentType)
    }
    // withContext resumes on the caller's dispatcher, so the value is set there.
    data.setValueSafely(value)
}

/**
 * The loading as a coroutine body, for InstructionsViewModel.launchOperation.
 */
internal class LoadInstructionsCoroutine(
    private val viewModel: InstructionsViewModel,
    private val mode: PhotoMode
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadInstructions(mode)
    }
}
