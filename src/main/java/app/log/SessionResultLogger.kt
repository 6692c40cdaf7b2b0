/*
 * Listens for session results and logs a message for each outcome. Only a failure also emits
 * SessionCompleted, which triggers sending the buffered logs.
 */
package app.log

import com.prilaren.teldabex.Teldabex
import com.prilaren.teldabex.TeldabexError

internal object SessionResultLogger : Teldabex.ResultListener {
    /**
     * Both callbacks ignore the session id.
     */
    override fun onSuccess(identificationSessionId: String?) {
        Logger.logMessage(
            "Authorization Completed Successfully"
        )
    }

    override fun onFailure(identificationSessionId: String?, error: TeldabexError) {
        Logger.logMessage("Authorization Failed : ${error.message}")
        Logger.logEvent(SdkEvent.SessionCompleted)
    }
}
