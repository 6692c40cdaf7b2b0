package auth.token

/**
 * Data class to hold token details
 *
 * @property token their token
 * @property type their token type
 * @property expiresIn their token expires in
 */
data class Token(val token: String, val type: String = "Bearer", val expiresIn:Long=-1) {
    companion object {
        /**
         * The blank type overrides the "Bearer" default, so EMPTY differs from Token(token = "").
         */
        @JvmField
        val EMPTY = Token(token = "", type = "", expiresIn = -1)
    }
}
