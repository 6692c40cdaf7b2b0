package app.device2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TokenProvider {

    /**
     * Suspending fetch; the token string is delivered through completion.
     */
    @Nullable
    Object fetchToken(@NotNull Continuation<? super String> completion);
}
