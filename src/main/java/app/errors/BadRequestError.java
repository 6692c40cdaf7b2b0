/*
 * Gives the string resource ids for a bad-request error through ErrorResources: getTitle returns
 * the default error title and getMessage the bad-request message, using one shared stateless
 * instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class BadRequestError implements ErrorResources {

    @NotNull
    public static final BadRequestError instance = new BadRequestError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int badRequestMessage = R.string.teldabex_error_bad_request_message;

    @Override
    public int getMessage() { return badRequestMessage; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
