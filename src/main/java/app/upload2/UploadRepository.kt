package app.upload2

interface UploadRepository {

    /**
     * Call from Kotlin as a suspend function; it completes with Unit through completion.
     */
    suspend fun upload(
        token: String,
        file: UploadSource
    )
}
