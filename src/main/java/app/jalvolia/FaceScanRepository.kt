package app.jalvolia

import com.jalvolia.sdk.JalvoLiaSessionResult
import kotlinx.coroutines.flow.Flow

interface FaceScanRepository {

    suspend fun getPublicToken(): String

    suspend fun getPrivateToken(): String

    /**
     * Unlike the other two methods, this does not suspend; it returns a Flow of UploadResult
     * values for one session result.
     */
    fun checkLiveness(result: JalvoLiaSessionResult): Flow<UploadResult>
}
