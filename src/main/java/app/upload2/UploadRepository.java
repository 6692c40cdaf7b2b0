package app.upload2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UploadRepository {

    /**
     * Call from Kotlin as a suspend function; it completes with Unit through completion.
     */
    @Nullable
    Object upload(
        @NotNull String token,
        @NotNull UploadSource file,
        @NotNull Continuation<? super Unit> completion
    );
}
