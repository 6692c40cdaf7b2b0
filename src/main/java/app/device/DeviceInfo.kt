/*
 * Carries device details to the backend, with Gson writing the os field under the JSON key
 * osVersion.
 */
package app.device

import com.google.gson.annotations.SerializedName

class DeviceInfo(
    @SerializedName("model")
    private val model: String,
    @SerializedName("osVersion")
    private val os: String,
    @SerializedName("installationId")
    private val installationId: String,
    @SerializedName("sdkVersion")
    private val sdkVersion: String
)
