package app.api.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of the oauth token response; absent fields stay null.
 */
class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?
)
