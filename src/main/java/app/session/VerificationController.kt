/*
 * Prepares the app state for a new verification. It clears the previous session data and applies
 * the language and terms settings from the config. It then gets a token and an identification id,
 * each taken from the config when present and fetched from an API otherwise. Last, it collects
 * device info and logs the session start. The steps run one after another, so the identification
 * lookup starts only after the token is stored.
 */
package app.session

import app.device2.CollectDeviceInfo
import app.device2.DeviceInfoDeps
import app.log.Logger
import app.log.SdkEvent
import auth.token.IdentificationControllerImpl
import auth.token.Token
import com.prilaren.teldabex.TeldabexConfig
import com.prilaren.teldabex.enums.DocumentType
import com.prilaren.teldabex.enums.Language
import identification.id.IdentificationApi
import identification.id.IdentificationId
import kotlinx.coroutines.coroutineScope

class VerificationController(val session: AppState,
                             private val tokenApi: IdentificationControllerImpl,
                             private val identificationApi: IdentificationApi,
                             private val sendDeviceInfoUseCase: DeviceInfoDeps,) {

    suspend fun loadAccessToken(config: TeldabexConfig) {
        val accessToken = config.accessToken
        // A supplied access token skips the login call; otherwise the username and password are
        // exchanged for a token.
        val token = if (accessToken != null) {
            Token(accessToken)
        } else {
            tokenApi.login(config.username, config.password)
        }
        session.documentConfig = token
    }

    suspend fun startVerification(config: TeldabexConfig) {
        // Reset the session state before a new verification
        session.faceConfig = IdentificationId.EMPTY
        session.documentConfig = Token.EMPTY
        session.initialized = false
        session.documentTypes = emptyList()
        session.documentType = DocumentType.ID_CARD
        session.sessionId = ""
        session.token = ""
        session.language = Language.English
        session.uploadQueue.clear()

        // This overwrites the reset value, and falls back to English when the config gives no
        // language.
        session.language = config.language ?: Language.English
        // Initialization stays false while the terms screen still has to be shown.
        session.initialized = !config.showTermsScreen

        loadAccessToken(config)
        loadIdentification(config)
        // coroutineScope returns only after every coroutine launched inside it has finished, so
        // SessionStarted is logged after device info collection completes.
        coroutineScope { with(CollectDeviceInfo(sendDeviceInfoUseCase)) { collect() } }
        Logger.logEvent(SdkEvent.SessionStarted)
    }

    private suspend fun loadIdentification(config: TeldabexConfig) {
        val identificationId = config.identificationId
        // An id from the config is wrapped directly; otherwise the identification API supplies
        // one.
        session.faceConfig = if (identificationId != null) {
            IdentificationId(identificationId)
        } else {
            identificationApi.identify(identificationId)
        }
    }
}
