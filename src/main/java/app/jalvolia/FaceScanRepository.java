package app.jalvolia;

import com.jalvolia.sdk.JalvoLiaSessionResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FaceScanRepository {

    @Nullable
    Object fetchSessionToken(@NotNull Continuation<? super String> completion);

    @Nullable
    Object fetchAuditTrail(@NotNull Continuation<? super String> completion);

    /**
     * Unlike the other two methods, this does not suspend; it returns a Flow of UploadResult
     * values for one session result.
     */
    @NotNull
    Flow<UploadResult> processResult(@NotNull JalvoLiaSessionResult result);
}
