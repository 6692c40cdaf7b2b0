/*
 * Pairs an error message with a continue flag that defaults to false.
 */
package app.listeners

import app.errors.ErrorResources

data class ErrorConfig(
    val message: ErrorResources,
    val canContinue: Boolean = false
)
