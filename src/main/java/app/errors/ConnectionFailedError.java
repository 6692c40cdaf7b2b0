/*
 * Gives the string resource ids for a failed connection through ErrorResources: getTitle returns
 * the default error title, and getMessage returns the connection-failed text, from one shared
 * stateless instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class ConnectionFailedError implements ErrorResources {

    @NotNull
    public static final ConnectionFailedError instance = new ConnectionFailedError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int connectionFailedMessage = R.string.teldabex_error_connection_failed;

    @Override
    public int getMessage() { return connectionFailedMessage; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
