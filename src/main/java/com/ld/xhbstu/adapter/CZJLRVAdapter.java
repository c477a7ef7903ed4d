/*
 * Shows each item of a system-message response as a row with title and creation time in the
 * item_xbjl layout; rows are display-only, with no listener or click handling.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetSysMsg1Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge records
 */
public class CZJLRVAdapter extends RecyclerView.Adapter<CZJLRVAdapter.Holder> {
    /**
     * The constructor replaces this with the caller's list, held by reference.
     */
    private List<GetSysMsg1Response.ListsBean> list=new ArrayList<>();
    private Context context;

    public CZJLRVAdapter(Context context,List<GetSysMsg1Response.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvXbjlTitle;
        public TextView tvXbjlTime;
        public Holder(View itemView) {
            super(itemView);
            tvXbjlTitle=(TextView)itemView.findViewById(R.id.tv_xbjl_title);
            tvXbjlTime=(TextView)itemView.findViewById(R.id.tv_xbjl_time);
        }
    }

    public CZJLRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xbjl, parent, false);
        return new CZJLRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(CZJLRVAdapter.Holder holder, int position) {
        // getTitle and getCreateTime are shown as returned, with no formatting or null check.
        holder.tvXbjlTitle.setText(list.get(position).getTitle());
        holder.tvXbjlTime.setText(list.get(position).getCreateTime());
    }

    /**
     * Reads the held list, so the caller must notify after changing it.
     */
    public int getItemCount() {
        return list.size();
    }
}
