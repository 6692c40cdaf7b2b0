package app.device2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionRepository {

    /**
     * Suspending call that takes a token and deviceInfo, then completes with Unit.
     */
    @Nullable
    Object saveSession(
        @NotNull String token,
        @NotNull DeviceInfo deviceInfo,
        @NotNull Continuation<? super Unit> completion
    );
}
