/*
 * Binds a caller-owned list of classroom entries to rows inflated from item_classroom and sends
 * each row's two taps to a single OnClassRoomItemListener. The constructor keeps a reference to
 * the list rather than a copy, so the row count and every row follow that list's current contents.
 * When the caller changes the list, it must make the matching notify call. The listener is set
 * separately and is read only when a tap happens, so setting it after rows are bound still takes
 * effect.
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

/**
 * My classrooms, with their number and name as in RVAdapter. A row tap opens the classroom, the
 * join-class button joins its live class; both report the row's position.
 */
public class ClassroomListRVAdapter extends RecyclerView.Adapter<ClassroomListRVAdapter.Holder> {
    private List<GetMyClassroomsResponse.ListsBean> list=new ArrayList<>();
    private OnClassRoomItemListener mListener;
    private Context context;

    public ClassroomListRVAdapter(Context context,List<GetMyClassroomsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    /**
     * Looks up the four row views once per inflated row, so each bind only sets text and
     * listeners.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView tvClassRoomName;
        public LinearLayout llItem;
        public TextView tvClassRoomNum;
        public ImageView ivInClass;
        public Holder(View itemView) {
            super(itemView);
            tvClassRoomName=(TextView)itemView.findViewById(R.id.tv_classroomname);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            tvClassRoomNum=(TextView)itemView.findViewById(R.id.tv_classroomnum);
            ivInClass=(ImageView)itemView.findViewById(R.id.iv_inclass);
        }
    }

    public ClassroomListRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classroom, parent, false);
        return new ClassroomListRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(ClassroomListRVAdapter.Holder holder, final int position) {
        // Each bind reads the entry at this position afresh, so a recycled row shows the new
        // entry's number.
        holder.tvClassRoomNum.setText(list.get(position).getRoomIDDF());
        String roomName=list.get(position).getRoomName();
        // As in RVAdapter: a name is shown in full-width parentheses, "A1" as "（A1）".
        if(TextUtils.isEmpty(roomName)){
            // An empty or null name is set unchanged, so no bare pair of parentheses appears.
            holder.tvClassRoomName.setText(roomName);
        }else{
            holder.tvClassRoomName.setText("（"+roomName+"）");
        }
        // Listeners are replaced on every bind, and each one captures the position it was bound
        // with, so a recycled row reports its new position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClassroomItemClick(position);
            }
        });
        holder.ivInClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnJRKTClick(position);
            }
        });
    }

    /**
     * One row per list entry, with no header or footer rows.
     */
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener serves every row and both tap targets; a later call replaces the earlier
     * listener.
     */
    public void setOnClassRoomItemListener(OnClassRoomItemListener onClassRoomItemListener){
        this.mListener= onClassRoomItemListener;
    }
}
