/*
 * Creates a fresh StartFragment on each call and sets the given callback before returning it, so
 * start presses can reach the caller.
 */
package app.onboarding.start

import androidx.fragment.app.Fragment
import com.prilaren.teldabex.screen.StartScreenCallback
import com.prilaren.teldabex.screen.StartScreenProvider

public object StartScreenFragmentProvider: StartScreenProvider {

    override fun get(callback: StartScreenCallback): Fragment {
        return StartFragment.getInstance().also { it.callback = callback }
    }
}
