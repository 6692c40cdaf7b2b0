/*
 * Wraps an API error body that is kept as a raw JSON string.
 */
package app.error

data class ApiError(val json: String)
