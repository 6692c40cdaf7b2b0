/*
 * Declares the Retrofit endpoints of the identification backend as suspend calls. They start an
 * identification, upload document, face, additional-data and video media as multipart parts, send
 * device info and action logs, submit and complete a verification, and fetch a token, document
 * types and a key text. Most calls take an identification id, which Retrofit substitutes into the
 * path.
 */
package app.verification.di

import app.api.auth.TokenResponse
import app.device.DeviceInfo
import app.documenttype.DocumentTypesResponse
import app.backend.identification.StartIdentificationRequest
import app.backend.identification.StartIdentificationResponse
import app.liveness.remote.ProductionKeyTextResponse
import app.backend.logging.LogRequest
import app.verification.VerificationResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface KycApi {

    /**
     * Only this endpoint sets Content-Type explicitly; the other body calls leave it to the
     * configured converter.
     */
    @Headers("Content-Type: application/json")
    @POST("/v3/identifications/start")
    suspend fun startIdentification(@Body body: StartIdentificationRequest): StartIdentificationResponse

    /**
     * It declares no return type, so the response body is discarded and a non-2xx status surfaces
     * only as an exception thrown from the suspend call.
     */
    @POST("/mobilesdk/{identification_id}/device-info")
    suspend fun sendDeviceInfo(
        @Path("identification_id") identificationId: String,
        @Body deviceInfo: DeviceInfo
    )

    @POST("/mobilesdk/{identification_id}/actions")
    suspend fun sendActions(
        @Path("identification_id") identificationId: String,
        @Body logs: List<LogRequest>
    )

    @POST("/v3/identifications/{identification_id}/verification")
    suspend fun submitVerification(
        @Path("identification_id") identificationId: String
    ): VerificationResponse

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, not the
     * host root. The parameter named body is sent as the Authorization header.
     */
    @POST("v3/oauth/token")
    suspend fun fetchAccessToken(@Header("Authorization") body: String): TokenResponse

    @Multipart
    @POST("/v3/media/{identification_id}/additional-data")
    suspend fun uploadAdditionalData(
        @Path("identification_id") identificationId: String,
        @Part file: MultipartBody.Part
    )

    /**
     * The three parts are sent in declared order: document type, side, then file. The caller
     * builds each one.
     */
    @Multipart
    @POST("/v3/media/{identification_id}/document")
    suspend fun uploadDocument(
        @Path("identification_id") identificationId: String,
        @Part documentType: MultipartBody.Part,
        @Part side: MultipartBody.Part,
        @Part file: MultipartBody.Part
    )

    @GET("/v3/application/document-types")
    suspend fun getDocumentTypes(): DocumentTypesResponse

    @POST("/v3/identifications/{identification_id}/completion")
    suspend fun completeIdentification(
        @Path("identification_id") identificationId: String
    )

    @Multipart
    @POST("/mobilesdk/{identification_id}/videoaudit")
    suspend fun uploadVideoAudit(
        @Path("identification_id") identificationId: String,
        @Part file: MultipartBody.Part
    )

    @GET("/mobilesdk/productionkeytext")
    suspend fun getProductionKeyText(): ProductionKeyTextResponse

    @Multipart
    @POST("/v3/media/{identification_id}/face")
    suspend fun uploadFaceImage(
        @Path("identification_id") identificationId: String,
        @Part file: MultipartBody.Part
    )
}
