/*
 * Holds one shared SettingsHolder instance; the class declares nothing else.
 */
package app.onboarding.start;

import org.jetbrains.annotations.NotNull;

public final class SettingsHolder {

    @NotNull
    public static final SettingsHolder instance = new SettingsHolder();

}
