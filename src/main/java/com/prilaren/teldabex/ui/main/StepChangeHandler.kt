package com.prilaren.teldabex.ui.main

import android.app.Activity

/**
 * Observer of the flow's cancel event: ends the activity with a cancelled result.
 */
internal class StepChangeHandler(private val activity: Activity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
