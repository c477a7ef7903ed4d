// Stand-in for the yanxuwen swipe-list library (com.yanxuwen.swipelibrary, not served by any
// registry): a row whose top view slides aside under a horizontal drag to show the menu view
// laid under it at the drag edge.
package com.yanxuwen.swipelibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.Right;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param menu laid down under the row, at the drag edge
     */
    public void setViews(View menu, View surface, DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                dragEdge == DragEdge.Right ? android.view.Gravity.END : android.view.Gravity.START);
        addView(menu, lp);
        addView(surface);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private float open() {
        int width = getChildAt(0).getWidth();
        return dragEdge == DragEdge.Right ? -width : width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = surface().getTranslationX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float open = open();
        float x = startTranslation + ev.getX() - downX;
        x = open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                surface().setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                surface().animate().translationX(Math.abs(x) > Math.abs(open) / 2 ? open : 0).start();
                break;
        }
        return true;
    }
}
