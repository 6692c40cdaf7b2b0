package app.device2

interface OsVersionProvider {

    /**
     * Suspending fetch; the OS release is delivered through completion.
     */
    suspend fun fetchOsVersion(): String
}
