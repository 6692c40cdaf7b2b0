/*
 * Hands out the success screen by building a new fragment through SuccessScreenFragment.prepare on
 * every get call.
 */
package app.di.success

import androidx.fragment.app.Fragment
import com.prilaren.teldabex.screen.SuccessScreenCallback
import com.prilaren.teldabex.screen.SuccessScreenProvider

internal object SuccessScreenProviderImpl : SuccessScreenProvider {

    override fun get(callback: SuccessScreenCallback): Fragment {
        return SuccessScreenFragment.prepare(callback)
    }
}
