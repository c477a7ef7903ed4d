/*
 * Binds each bulletin item's content and creation time into an item_bbc row and shows the dot by
 * flag. Rows have no click handling, and the context is used only to inflate rows.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetBBCListsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom's bulletin board: each notice with its time, and a dot on the new ones
 * (newsFlag "1").
 */
public class BBCRVAdapter extends RecyclerView.Adapter<BBCRVAdapter.Holder> {
    /**
     * The constructor replaces this empty list with the caller's list, holding the reference and
     * not a copy.
     */
    private List<GetBBCListsResponse.ListsBean> list=new ArrayList<>();
    private Context context;

    public BBCRVAdapter(Context context,List<GetBBCListsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvBbcText;
        public TextView tvBbcTime;
        public ImageView ivBbcItemPoint;
        public Holder(View itemView) {
            super(itemView);
            tvBbcText=(TextView)itemView.findViewById(R.id.tv_bbc_text);
            tvBbcTime=(TextView)itemView.findViewById(R.id.tv_bbc_time);
            ivBbcItemPoint=(ImageView)itemView.findViewById(R.id.iv_bbcitem_point);
        }
    }

    public BBCRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bbc, parent, false);
        return new BBCRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(BBCRVAdapter.Holder holder, int position) {
        holder.tvBbcText.setText(list.get(position).getMContent());
        holder.tvBbcTime.setText(list.get(position).getCreatetime());
        // Only the exact string "1" shows the dot; null, "0" or any other value hides it. It is
        // set on every bind because rows are recycled.
        holder.ivBbcItemPoint.setVisibility("1".equals(list.get(position).getNewsFlag()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the caller's list directly, so the adapter must be notified after that list changes.
     */
    public int getItemCount() {
        return list.size();
    }
}
