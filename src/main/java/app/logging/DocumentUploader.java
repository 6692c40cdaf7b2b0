package app.logging;

import app.log.LogEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DocumentUploader {

    /**
     * Suspending upload of the log entries, passed as jsonData, under documentId; completes with
     * Unit.
     */
    @Nullable
    Object uploadDocument(
            @NotNull String documentId,
            @NotNull List<LogEntry> jsonData,
            @NotNull Continuation<? super Unit> continuation
    );
}
