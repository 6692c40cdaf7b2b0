package com.prilaren.teldabex.usecase.upload

/**
 * Thrown when the screen recording is missing or its upload failed.
 */
class RecordUploadException(cause: Throwable) : Exception(cause)
