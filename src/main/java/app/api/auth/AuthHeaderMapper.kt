/*
 * Holds the Base64 encoder used for header mapping, defaulting to the shared Base64Encoder.
 */
package app.api.auth

import di.identification.Base64Encoder

internal class AuthHeaderMapper(
    internal val base64: Base64Encoder = Base64Encoder
)
