/*
 * Calls a callback once, the first time the scroll view's content is scrolled to its end; the
 * listener registers itself when it is created.
 */
package app.certificates

import android.view.ViewTreeObserver
import android.widget.ScrollView

class ScrollBottomListener(
    private val scrollView: ScrollView,
    private val onBottomReached: () -> Unit
) : ViewTreeObserver.OnScrollChangedListener {
    init {
        scrollView.viewTreeObserver.addOnScrollChangedListener(this)
    }
    override fun onScrollChanged() {
        val view = scrollView.getChildAt(0)
        // Example: child bottom 2000, height 800, scrollY 1200 gives 2000 <= 2000, so the end is
        // reached.
        if (view.bottom <= scrollView.height + scrollView.scrollY) {
            onBottomReached()
            scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        }
    }
}
