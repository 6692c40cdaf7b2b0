package app.device2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionIdProvider {

    /**
     * Suspending fetch; the session id string is delivered through completion.
     */
    @Nullable
    Object fetchSessionId(@NotNull Continuation<? super String> completion);
}
