package app.auth

/**
 * The default generator is the companion object itself.
 */
interface SessionIdGenerator {
    companion object DEFAULT : SessionIdGenerator
}
