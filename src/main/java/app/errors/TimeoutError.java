/*
 * Gives the string resource ids for a timeout through ErrorResources: getTitle returns the default
 * error title and getMessage the timeout message, from one shared stateless instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class TimeoutError implements ErrorResources {

    @NotNull
    public static final TimeoutError instance = new TimeoutError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int timeoutMessage = R.string.teldabex_error_timeout_message;

    @Override
    public int getMessage() { return timeoutMessage; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
