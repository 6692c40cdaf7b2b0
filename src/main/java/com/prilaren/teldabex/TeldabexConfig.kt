/*
 * Collects the settings for one identification session into an immutable data class, which is
 * filled in through a fluent Builder. Each Builder setter writes one private field and returns the
 * same builder, so calls can be chained in any order and a repeated setter overwrites the earlier
 * value. build() copies the current field values into a new TeldabexConfig, and the builder stays
 * usable afterwards, so later setter calls do not change configs already built. Any setting that
 * is never set keeps its Builder default, such as TEST mode, English, empty credentials, and a
 * null token and identification id.
 */
package com.prilaren.teldabex

import androidx.annotation.Keep

import app.loading.LoadingScreenFactory
import app.onboarding.start.StartScreenFragmentProvider
import app.di.success.SuccessScreenProviderImpl

import com.prilaren.teldabex.enums.Language
import com.prilaren.teldabex.enums.LivenessCheck
import com.prilaren.teldabex.screen.LoadingScreenProvider
import com.prilaren.teldabex.screen.StartScreenProvider
import com.prilaren.teldabex.screen.SuccessScreenProvider

import kotlin.ReplaceWith

/**
 * As a data class, its equals, hashCode, toString and copy use all nineteen constructor
 * properties, including the three provider references, so two configs compare equal only if their
 * providers do as well.
 */
@Keep
data class TeldabexConfig(
    val accessToken: String?,
    val mode: Mode,
    val username: String,
    val password: String,
    val identificationId: String?,
    val showSuccess: Boolean,
    val language: Language,
    val showSelfiewWithDocumentScreen: Boolean,
    val showProofOfAddress: Boolean,
    val showWaitingScreen: Boolean,
    val showTermsScreen: Boolean,
    val showStartScreen: Boolean,
    val recordProcess: Boolean,
    val removeSelfieFrame: Boolean,
    val isDriverLicenseBacksideRequired: Boolean,
    val loadingScreenProvider: LoadingScreenProvider,
    val startScreenProvider: StartScreenProvider,
    val successScreenProvider: SuccessScreenProvider,
    val livenessCheck: LivenessCheck
) {
    /**
     * Within the Builder, TEST is the default and setMode is the only way to select LIVE.
     */
    @Keep
    enum class Mode {
        TEST, LIVE
    }

    @Keep
    class Builder {
        private var accessToken: String? = null
        private var identificationId: String? = null
        private var ignoreLivenessErrors = false
        private var isDriverLicenseBacksideRequired = false
        private var removeSelfieFrame = false
        private var showProofOfAddress = false

        private var mode = Mode.TEST
        /**
         * Credentials start as empty strings rather than null, so a config built without
         * setCredentials still has non-null username and password values.
         */
        private var username = ""
        private var password = ""
        private var showSplash = false
        private var language = Language.English
        private var showSuccess = true
        private var ignoreVerofocatopmErrors = true
        private var showStartScreen = true
        private var showWaitingScreen = false
        private var showSelfieWithDocumentScreen = true
        private var showTermsScreen = true
        private var recordProcess = true
        /**
         * Each provider defaults to a shared instance, and the setters replace it for this
         * builder only.
         */
        private var loadingScreenProvider: LoadingScreenProvider = LoadingScreenFactory.instance
        private var startScreenProvider: StartScreenProvider = StartScreenFragmentProvider
        private var successScreenProvider: SuccessScreenProvider = SuccessScreenProviderImpl
        private var livenessCheck = LivenessCheck.Active

        /**
         * Sets livenessCheck, which defaults to LivenessCheck.Active; the parameter named mode is
         * unrelated to the Mode enum that setMode sets.
         */
        fun setLivenessCheckMode(mode: LivenessCheck): Builder {
            this.livenessCheck = mode
            return this
        }

        fun setToken(accessToken: String): Builder {
            this.accessToken = accessToken
            return this
        }

        /**
         * Both values are stored as given with no checks, and together they replace any earlier
         * pair.
         */
        fun setCredentials(username: String, password: String): Builder {
            this.username = username
            this.password = password
            return this
        }

        fun setIdentificationId(identificationId: String): Builder {
            this.identificationId = identificationId
            return this
        }

        fun setLanguage(language: Language): Builder {
            this.language = language
            return this
        }

        @Deprecated("No longer used")
        fun showSplashScreen(showSplashScreen: Boolean): Builder {
            this.showSplash = showSplashScreen
            return this
        }

        fun showSuccessScreen(showSuccessScreen: Boolean): Builder {
            this.showSuccess = showSuccessScreen
            return this
        }

        fun showStartScreen(showStartScreen: Boolean): Builder {
            this.showStartScreen = showStartScreen
            return this
        }

        /**
         * Delegates straight to showStartScreen, so both names write the same field and return the
         * same builder.
         */
        @Deprecated("Use 'showStartScreen() instead'", ReplaceWith("showStartScreen(showStartScreen)"))
        fun showStartStartScreen(showStartScreen: Boolean): Builder {
            return showStartScreen(showStartScreen)
        }

        /**
         * The consent setting is stored as showTermsScreen and reaches the config under that name.
         */
        fun showConsentScreen(showConsentScreen: Boolean): Builder {
            this.showTermsScreen = showConsentScreen
            return this
        }

        /**
         * Ends up in the config property spelled showSelfiewWithDocumentScreen, and the default is
         * true.
         */
        fun showSelfieWithDocumentScreen(showSelfieWithDocumentScreen: Boolean): Builder {
            this.showSelfieWithDocumentScreen = showSelfieWithDocumentScreen
            return this
        }

        fun setLoadingScreenProvider(provider: LoadingScreenProvider): Builder {
            this.loadingScreenProvider = provider
            return this
        }

        fun setStartScreenProvider(provider: StartScreenProvider): Builder {
            this.startScreenProvider = provider
            return this
        }

        fun setSuccessScreenProvider(provider: SuccessScreenProvider): Builder {
            this.successScreenProvider = provider
            return this
        }

        @Deprecated("No longer used")
        fun ignoreVerificationErrors(ignoreVerificationErrors: Boolean): Builder {
            this.ignoreVerofocatopmErrors = ignoreVerificationErrors
            return this
        }

        @Deprecated("No longer used")
        fun ignoreLivenessError(ignoreLivenessErrors: Boolean): Builder {
            this.ignoreLivenessErrors = ignoreLivenessErrors
            return this
        }

        /**
         * Defaults to false, and build passes the value through as
         * isDriverLicenseBacksideRequired.
         */
        fun setDriverLicenseBacksideRequired(isRequired: Boolean): Builder {
            this.isDriverLicenseBacksideRequired = isRequired
            return this
        }

        /**
         * removeSelfieFrame starts as false and is copied unchanged into the config.
         */
        fun setRemoveSelfieFrame(remove: Boolean): Builder {
            removeSelfieFrame = remove
            return this
        }

        fun setMode(mode: Mode): Builder {
            this.mode = mode
            return this
        }

        /**
         * recordProcess defaults to true, so the config carries true unless this is called with
         * false.
         */
        fun recordProcess(recordProcess: Boolean): Builder {
            this.recordProcess = recordProcess
            return this
        }

        /**
         * Creates a fresh config on each call from the fields as they are now; for example,
         * setMode(LIVE).build() followed by setMode(TEST).build() on one builder yields two
         * configs whose mode values are LIVE and TEST.
         */
        fun build(): TeldabexConfig {
            return TeldabexConfig(
                accessToken = accessToken,
                mode = mode,
                username = username,
                password = password,
                identificationId = identificationId,
                showSuccess = showSuccess,
                language = language,
                showSelfiewWithDocumentScreen = showSelfieWithDocumentScreen,
                showProofOfAddress = showProofOfAddress,
                showWaitingScreen = showWaitingScreen,
                showTermsScreen = showTermsScreen,
                showStartScreen = showStartScreen,
                recordProcess = recordProcess,
                removeSelfieFrame = removeSelfieFrame,
                isDriverLicenseBacksideRequired = isDriverLicenseBacksideRequired,
                loadingScreenProvider = loadingScreenProvider,
                startScreenProvider = startScreenProvider,
                successScreenProvider = successScreenProvider,
                livenessCheck = livenessCheck
            )
        }
    }

}
