/*
 * Supplies the loading screen as a Fragment through one shared LoadingScreenProvider instance.
 */
package app.loading;

import androidx.fragment.app.Fragment;

import com.prilaren.teldabex.screen.LoadingScreenProvider;

import org.jetbrains.annotations.NotNull;

public final class LoadingScreenFactory implements LoadingScreenProvider {

    @NotNull
    public static final LoadingScreenFactory instance = new LoadingScreenFactory();

    /**
     * Each call builds a separate fragment, so no instance is shared between hosts.
     */
    @NotNull
    @Override
    public Fragment get() {
        // return new [LoadingFragment] instance
        return new LoadingFragment();
    }
}
