/*
 * Callback that receives captured frames as byte arrays, and a finished notification.
 */
package app.jalvolia.callbacks;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScanFramesListener {

    void onFramesCaptured(@NotNull List<byte[]> frames);

    void onFinished();
}
