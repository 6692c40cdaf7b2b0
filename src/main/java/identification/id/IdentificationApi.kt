package identification.id

/**
 * Starts a new identification on the backend.
 */
interface IdentificationApi {
    suspend fun identify(customData: String?): IdentificationId
}
