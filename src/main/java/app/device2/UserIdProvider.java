package app.device2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserIdProvider {

    /**
     * Suspending fetch; the user id string is delivered through completion.
     */
    @Nullable
    Object fetchUserId(@NotNull Continuation<? super String> completion);
}
