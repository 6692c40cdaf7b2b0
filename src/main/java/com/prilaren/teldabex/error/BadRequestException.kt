/*
 * IOException subtype whose cause and message come from optional arguments and are null by
 * default.
 */
package com.prilaren.teldabex.error

import app.error.ApiError
import java.io.IOException

class BadRequestException(error: ApiError? = null, override val cause: Throwable? = null, override val message: String? = null) : IOException()
