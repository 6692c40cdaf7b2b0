/*
 * Fixed, read-only list of three DocumentError singletons, in the order NotSpecDocType,
 * InvalidDocStatus, InvalidTemplateParams.
 */
package app.states;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ErrorStates {

    @NotNull
    public static final List<DocumentError> errorStates = CollectionsKt.listOf(
        DocumentError.NotSpecDocType.instance,
        DocumentError.InvalidDocStatus.instance,
        DocumentError.InvalidTemplateParams.instance
    );
}
