/*
 * Binds classroom entries to RecyclerView rows of item_classroom, showing each room's id text and
 * its name. The list passed to the constructor is kept by reference and sized by getItemCount.
 * Holder looks up the row's views once, and onBindViewHolder writes only the two text fields.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetMyClassroomsResponse;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.Holder> {
    /**
     * The empty list here is replaced by the constructor argument.
     */
    private List<GetMyClassroomsResponse.ListsBean> list=new ArrayList<>();
    private Context context;
    public RVAdapter(Context context,List<GetMyClassroomsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }
    /**
     * Caches the views of one item_classroom row so that binding does not search the view tree
     * each time.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvClassRoomName;
        public LinearLayout llItem;
        public TextView tvClassRoomNum;
        public ImageView ivInClass;
        public ImageView ivPoint;
        public TextView tvXGBZ;
        public TextView tvDelete;
        public TextView tvTop;
        public TextView tvSCJS;
        public Holder(View itemView) {
            super(itemView);
            tvClassRoomName=(TextView)itemView.findViewById(R.id.tv_classroomname);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            tvClassRoomNum=(TextView)itemView.findViewById(R.id.tv_classroomnum);
            ivInClass=(ImageView)itemView.findViewById(R.id.iv_inclass);
            ivPoint=(ImageView)itemView.findViewById(R.id.iv_point);
            tvXGBZ=(TextView)itemView.findViewById(R.id.tv_xgbz);
            tvSCJS=(TextView)itemView.findViewById(R.id.tv_scjs);
        }
    }

    public RVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself while still using parent for
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classroom, parent, false);
        return new RVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RVAdapter.Holder holder, int position) {
        // The room id text is shown as returned, with no prefix or formatting.
        holder.tvClassRoomNum.setText(list.get(position).getRoomIDDF());
        String roomName=list.get(position).getRoomName();
        // An empty or null name is set as it is, which leaves the label blank. Any other name is
        // wrapped in full-width parentheses, so "A" shows as （A）.
        if(TextUtils.isEmpty(roomName)){
            holder.tvClassRoomName.setText(roomName);
        }else{
            holder.tvClassRoomName.setText("（"+roomName+"）");
        }
    }



    public int getItemCount() {
        // The row count is the current size of the list passed to the constructor.
        return list.size();
    }

}
