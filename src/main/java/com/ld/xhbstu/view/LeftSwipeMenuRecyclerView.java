/*
 * Handles swipes itself and leaves taps to the rows. onInterceptTouchEvent notes where a press
 * starts and takes over the gesture once a horizontal move passes the touch slop on a row with
 * hidden content. onTouchEvent then scrolls that row within 0..menuWidth and snaps it open or shut
 * on release. Click listeners, set on each row as it attaches, map four of its views to the
 * listener's callbacks.
 */
package com.ld.xhbstu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.OnItemActionListener;

/**
 * The classroom list (item_classroom rows). A row slides left to show what lies past its right
 * edge (rename, delete); a tap on the row, on rename (tv_xgbz), on delete (tv_scjs) or on the
 * join-class button (iv_inclass) is reported with the row's position.
 */
public class LeftSwipeMenuRecyclerView extends RecyclerView {

    private OnItemActionListener mListener;
    private final int touchSlop;
    /**
     * The row under the last press; a press on another row closes it, so only one row stays open.
     */
    private View swipedRow;
    private float downX;
    /**
     * The row's scroll offset at the press, so a drag on an open row continues from where it sits.
     */
    private int startScroll;
    /**
     * Set once a move passes the slop; until then touches go to the RecyclerView as usual.
     */
    private boolean swiping;

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                // Rows are recycled, so a row that left while open is shut before it shows again.
                row.scrollTo(0, 0);
                listen(row, R.id.ll_item, 0);
                listen(row, R.id.tv_xgbz, 1);
                listen(row, R.id.tv_scjs, 2);
                listen(row, R.id.iv_inclass, 3);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    private void listen(final View row, int id, final int action) {
        View view = row.findViewById(id);
        // A view missing from the row layout gets no listener.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after items move;
                // NO_POSITION means the row maps to no item.
                int position = getChildAdapterPosition(row);
                if (mListener == null || position == NO_POSITION) {
                    return;
                }
                // The row is shut before the callback, so an open menu closes after rename or
                // delete.
                row.scrollTo(0, 0);
                if (action == 0) {
                    mListener.OnItemClick(position);
                } else if (action == 1) {
                    mListener.OnItemXGBZ(position);
                } else if (action == 2) {
                    mListener.OnItemSCJS(position);
                } else {
                    // Any other action code, here 3, is join-class.
                    mListener.OnItemJRKT(position);
                }
            }
        });
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.mListener = listener;
    }

    /**
     * How far the row can slide: the width of what lies past its right edge.
     */
    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        // A row 1080 wide whose last child ends at 1380 can slide 300; a last child ending inside
        // the row gives 0, so that row can't be swiped.
        return Math.max(0, group.getChildAt(group.getChildCount() - 1).getRight() - row.getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View row = findChildViewUnder(e.getX(), e.getY());
            // A press on another row or on empty space closes the row left open.
            if (swipedRow != null && swipedRow != row) {
                swipedRow.scrollTo(0, 0);
            }
            swipedRow = row;
            downX = e.getX();
            startScroll = row == null ? 0 : row.getScrollX();
            swiping = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && swipedRow != null && menuWidth(swipedRow) > 0
                && Math.abs(e.getX() - downX) > touchSlop) {
            // Returning true takes the gesture from the children, so later events reach
            // onTouchEvent.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swiping) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(swipedRow);
        // Dragging left raises the scroll: with startScroll 0 and a move of 120 px to the left, x
        // is 120, then clamped to 0..max.
        int x = Math.max(0, Math.min(max, startScroll + (int) (downX - e.getX())));
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            swipedRow.scrollTo(x, 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // The row snaps open if more than half is shown: with max 300, x 160 opens it and x
            // 140 shuts it.
            swipedRow.scrollTo(x > max / 2 ? max : 0, 0);
            swiping = false;
        }
        return true;
    }
}
