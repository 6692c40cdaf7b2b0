package app.documents;

import com.prilaren.teldabex.enums.DocumentType;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DocumentTypeSource {

    /**
     * Suspending fetch that delivers a list of DocumentType values through completion.
     */
    @Nullable
    Object fetchDocumentTypes(@NotNull Continuation<? super List<? extends DocumentType>> completion);
}
