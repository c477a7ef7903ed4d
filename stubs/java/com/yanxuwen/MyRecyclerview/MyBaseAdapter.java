// Stand-in for the yanxuwen swipe-list library (com.yanxuwen.MyRecyclerview, not served by any
// registry): a RecyclerView adapter over a list whose rows can be made swipeable.
package com.yanxuwen.MyRecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yanxuwen.swipelibrary.SwipeLayout;

import java.util.List;

public abstract class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.BaseViewHolder> {

    private final Context context;
    private final List<?> list;
    private int swipeLayoutId;
    private SwipeLayout.DragEdge dragEdge;

    public MyBaseAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Rows made by setLayout from now on slide aside at dragEdge to show swipeLayoutId.
     */
    public void addSwipe(int swipeLayoutId, SwipeLayout.ShowMode showMode, SwipeLayout.DragEdge dragEdge, boolean enabled) {
        this.swipeLayoutId = enabled ? swipeLayoutId : 0;
        this.dragEdge = dragEdge;
    }

    /**
     * The row view: the layout, inside a SwipeLayout when addSwipe was called.
     */
    public View setLayout(int layoutId, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (swipeLayoutId == 0) {
            return inflater.inflate(layoutId, parent, false);
        }
        SwipeLayout swipeLayout = new SwipeLayout(context);
        swipeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        swipeLayout.setViews(inflater.inflate(swipeLayoutId, swipeLayout, false), inflater.inflate(layoutId, swipeLayout, false), dragEdge);
        return swipeLayout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.curPosition = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        int curPosition;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public int getCurPosition() {
            return curPosition;
        }
    }
}
