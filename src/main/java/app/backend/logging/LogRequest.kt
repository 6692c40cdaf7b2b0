/*
 * Gson body for one uploaded log action and its timestamp.
 */
package app.backend.logging

import com.google.gson.annotations.SerializedName

data class LogRequest(
    @SerializedName("action")
    val action: String,

    @SerializedName("created")
    val time: String,
)
