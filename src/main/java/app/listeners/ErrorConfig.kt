package app.listeners

import app.errors.ErrorResources

internal data class ErrorConfig(
    val message: ErrorResources,
    val canContinue: Boolean = false
)
