/*
 * Gives string resource ids for a generic failure through ErrorResources: getMessage returns the
 * resource held in somethingWrongTitle, and getTitle returns the default error title, from one
 * shared stateless instance.
 */
package app.errors;

import com.prilaren.teldabex.R;

import org.jetbrains.annotations.NotNull;

public final class SomethingWrongError implements ErrorResources {

    @NotNull
    public static final SomethingWrongError instance = new SomethingWrongError();

    public static final int defaultTitle = R.string.teldabex_error_default_title;
    public static final int somethingWrongTitle = R.string.teldabex_error_something_wrong_title;

    @Override
    public int getMessage() { return somethingWrongTitle; }

    @Override public int getTitle() {
        return defaultTitle;
    }
}
