/*
 * Gives the string resource ids for an unauthorized error through ErrorResources: getTitle returns
 * the default error title and getMessage the unauthorized message, from one shared stateless
 * instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class UnauthorizedError implements ErrorResources {

    @NotNull
    public static final UnauthorizedError instance = new UnauthorizedError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int unauthorizedMessage = R.string.teldabex_error_unauthorized_message;

    @Override
    public int getMessage() { return unauthorizedMessage; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
