/*
 * Gives the string resource ids for an internal server error through ErrorResources: getTitle
 * returns the default error title, and getMessage returns the internal-server-error message, from
 * one shared stateless instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class InternalServerError implements ErrorResources {

    @NotNull
    public static final InternalServerError instance = new InternalServerError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int internalServerMessage = R.string.teldabex_error_internal_server_error_message;

    @Override
    public int getMessage() { return internalServerMessage; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
