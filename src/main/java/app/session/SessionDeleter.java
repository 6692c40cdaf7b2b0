package app.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionDeleter {

    /**
     * Suspending delete for the given user token; completes with Unit.
     */
    @Nullable
    Object deleteSession(@NotNull String userToken, @NotNull Continuation<? super Unit> completion);
}
