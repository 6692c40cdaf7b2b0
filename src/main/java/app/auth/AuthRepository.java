package app.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthRepository {

    /**
     * Both methods suspend and report their outcome through the completion argument.
     */
    @Nullable
    Object saveToken(@NotNull String token, @NotNull Continuation<? super Unit> completion);

    @Nullable
    Object loadToken(@NotNull Continuation<? super String> completion);
}
