package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Wrap-around paging: a drag past the first page jumps to the last one and a drag past the last
 * page jumps to the first, without animation.
 */
public class CircularPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ViewPager pager;
    public int position;
    /**
     * Set once the pages actually move during the current drag. A drag beyond either end never
     * moves them, so it ends with this still false.
     */
    public boolean scrolled;

    public CircularPageChangeListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels != 0) {
            scrolled = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            scrolled = false;
            return;
        }
        if (state != ViewPager.SCROLL_STATE_IDLE || scrolled || pager.getAdapter() == null) {
            return;
        }
        int last = pager.getAdapter().getCount() - 1;
        if (position == 0) {
            pager.setCurrentItem(last, false);
        } else if (position == last) {
            pager.setCurrentItem(0, false);
        }
    }
}
