/*
 * Binds system message entries to RecyclerView rows of item_system_info, showing each message's
 * title and creation time. The constructor keeps the caller's list by reference, and getItemCount
 * reports its size. Holder caches the row's views, and onBindViewHolder sets the two texts. It
 * then forwards a click on the row, with its position, to the OnSystemInfoItemActionListener given
 * through setOnSystemInfoItemActionListener.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetSysMsg0Response;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoRVAdapter extends RecyclerView.Adapter<SystemInfoRVAdapter.Holder> {
    private List<GetSysMsg0Response.ListsBean> list=new ArrayList<>();
    private OnSystemInfoItemActionListener mListener;
    private Context context;
    public SystemInfoRVAdapter(Context context,List<GetSysMsg0Response.ListsBean> list ){
        this.list=list;
        this.context=context;
    }
    /**
     * Caches the views of one item_system_info row, including its outer layout, which receives the
     * click.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvSystemInfoTitle;
        public TextView tvSystemTime;
        public TextView tvSystemText;
        public LinearLayout llItem;
        public Holder(View itemView) {
            super(itemView);
            // The clickable container uses the id ll_all_item, unlike the ll_item id used by the
            // other row layouts.
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_all_item);
            tvSystemInfoTitle=(TextView)itemView.findViewById(R.id.tv_systeminfo_title);
            tvSystemText=(TextView)itemView.findViewById(R.id.tv_systeminfo_text);
            tvSystemTime=(TextView)itemView.findViewById(R.id.tv_systeminfo_time);
        }
    }

    public SystemInfoRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView while still taking the layout
        // params from parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_info, parent, false);
        return new SystemInfoRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final SystemInfoRVAdapter.Holder holder, final int position) {
        //头像
        list.get(position).getHeadPic();
        //标题
        String title=list.get(position).getTitle();
        //日期
        String createTime=list.get(position).getCreateTime();
        //是否查看
        list.get(position).getViewed();
        //设置标题
        holder.tvSystemInfoTitle.setText(title);
        //设置时间
        holder.tvSystemTime.setText(createTime);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, and the listener must
                // have been set by then or the call fails.
                mListener.OnItemClick(position);
            }
        });
    }



    public int getItemCount() {
        return list.size();
    }


    public void setOnSystemInfoItemActionListener(OnSystemInfoItemActionListener onSystemInfoItemActionListener){
        // Replaces any listener set earlier. The click handlers read this field only when a row is
        // tapped.
        this.mListener= onSystemInfoItemActionListener;
    }
}
