/*
 * Holds one shared AuthHolder instance; the class declares nothing else.
 */
package app.auth;

import org.jetbrains.annotations.NotNull;

public final class AuthHolder {

    @NotNull
    public static final AuthHolder instance = new AuthHolder();

}
