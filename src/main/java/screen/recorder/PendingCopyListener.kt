package screen.recorder

import android.view.PixelCopy
import android.view.View
import android.view.Window

/**
 * One-shot: it removes itself on the first layout change, then copies into the drawer's shared
 * bitmap on the drawer's main-thread handler.
 */
class PendingCopyListener(
    private val window: Window,
    private val drawer: PixelCopyDrawer
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        PixelCopy.request(window, drawer.bitmap.value, CopyListeners.listener, drawer.handler)
    }
}
