/*
 * IOException subtype with an optional cause and message that override the inherited values.
 */
package com.prilaren.teldabex.error

import app.error.ApiError
import java.io.IOException

class NotAuthorizedException(
    error: ApiError? = null,
    override val cause: Throwable? = null,
    override val message: String? = null
) : IOException()
