package com.selnenix.swipereveallayout;

/**
 * Keeps SwipeRevealLayout rows of a list apart. The adapters that hold one only create it.
 */
public class ViewBinderHelper {
    public ViewBinderHelper() {
    }
}
