package com.prilaren.teldabex.ui.main

import app.listeners.CaptureViewModel
import app.verification.di.emitUnit

/**
 * The error panel's "Try again": hides the panel and asks the current screen to retry.
 */
internal class TryAgainAction(private val viewModel: CaptureViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hideError.emitUnit()
        viewModel.retry.emitUnit()
    }
}
