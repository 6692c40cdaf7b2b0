package com.selnenix.swipereveallayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose last child (the main view) can be dragged left to reveal the child beneath it (the
 * secondary view, e.g. delete and view buttons). On release the main view snaps open when more
 * than half of the secondary view shows, and closed otherwise. Vertical moves and taps are left to
 * the children and the list.
 */
public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        View main = getChildAt(getChildCount() - 1);
        if (main == null || getChildCount() < 2) return;
        int revealWidth = getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = main.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    main.setTranslationX(Math.max(-revealWidth, Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    main.animate().translationX(-main.getTranslationX() > revealWidth / 2f ? -revealWidth : 0);
                }
                dragging = false;
                break;
            default:
                break;
        }
    }
}
