/*
 * Callback that receives an ErrorConfig result, annotated as never null.
 */
package app.listeners;

import org.jetbrains.annotations.NotNull;

public interface ResultConsumer {

    void onResult(@NotNull ErrorConfig result);
}
