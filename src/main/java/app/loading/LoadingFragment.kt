/*
 * Hands the loading layout to BaseFragment and adds no behaviour of its own.
 */
package app.loading

import app.livedata.BaseFragment
import com.prilaren.teldabex.R

internal class LoadingFragment :
    BaseFragment(R.layout.teldabex_fragment_loading) {

    companion object
}
