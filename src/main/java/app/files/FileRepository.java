package app.files;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All three calls suspend. The save calls complete with a File, and clearCache completes with
 * Unit.
 */
public interface FileRepository {

    @Nullable
    Object saveImage(
        @NotNull byte[] image,
        @NotNull Environment2 env,
        @NotNull Continuation<? super File> completion
    );

    @Nullable
    Object saveFrames(
        @NotNull List<byte[]> frames,
        @NotNull Continuation<? super File> completion
    );

    @Nullable
    Object clearCache(@NotNull Continuation<? super Unit> completion);
}
