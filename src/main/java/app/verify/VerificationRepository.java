package app.verify;

import com.prilaren.teldabex.usecase.verify.Verification;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VerificationRepository {

    /**
     * Suspending call that delivers the Verification for the given token through completion.
     */
    @Nullable
    Object verify(
        @NotNull String token,
        @NotNull Continuation<? super Verification> completion
    );
}
