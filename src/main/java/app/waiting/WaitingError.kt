package app.waiting

/**
 * Why the waiting step failed.
 */
data class WaitingError(val cause: Throwable)
