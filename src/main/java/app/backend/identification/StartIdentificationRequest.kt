/*
 * Gson request body for starting an identification, with optional customData.
 */
package app.backend.identification

import com.google.gson.annotations.SerializedName

data class StartIdentificationRequest(
    @SerializedName("customData")
    val customData: String? = null,
)
