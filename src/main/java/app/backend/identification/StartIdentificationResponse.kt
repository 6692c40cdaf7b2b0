package app.backend.identification

import com.google.gson.annotations.SerializedName

/**
 * Response of starting an identification; identificationId is null when the body lacks it.
 */
class StartIdentificationResponse(
    @SerializedName("identificationId")
    val identificationId: String?
)
