/*
 * Pairs the session id with the private token that TokenFetcher returns.
 */
package app.jalvolia

data class LivenessToken(
    val token: String,
    val productionKey: String
)
