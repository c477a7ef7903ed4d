/*
 * Binds student entries to RecyclerView rows of item_student, showing an avatar, the nickname and
 * an id line. The constructor keeps the caller's list by reference. Holder caches the four views,
 * and onBindViewHolder fills them and hooks up the row click. The click is forwarded with the row
 * position to the OnStudentsItemActionListener given through setOnStudentsItemActionListener.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetStudListsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class StudentsRVAdapter extends RecyclerView.Adapter<StudentsRVAdapter.Holder> {
    private List<GetStudListsResponse.ListsBean> list=new ArrayList<>();
    private OnStudentsItemActionListener mListener;
    private Context context;
    public StudentsRVAdapter(Context context,List<GetStudListsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }
    public class Holder extends RecyclerView.ViewHolder {
        public CircleImageView ivItemStuTX;
        public TextView tvItemStuName;
        public TextView tvItemStudyID;
        public LinearLayout llItem;
        public Holder(View itemView) {
            super(itemView);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            // The avatar view is a CircleImageView, so the layout must declare that type under
            // civ_stu_tx or this cast fails.
            ivItemStuTX=(CircleImageView)itemView.findViewById(R.id.civ_stu_tx);
            tvItemStuName=(TextView)itemView.findViewById(R.id.tv_student_name);
            tvItemStudyID=(TextView)itemView.findViewById(R.id.tv_student_id);
        }
    }

    public StudentsRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student, parent, false);
        return new StudentsRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final StudentsRVAdapter.Holder holder, final int position) {
        String logo=list.get(position).getLogo();
        // A missing logo cancels any pending load and clears the image a recycled holder showed.
        if(!TextUtils.isEmpty(logo)){
            Glide.with(context).load(logo).into(holder.ivItemStuTX);
        }else{
            Glide.with(context).load((String) null).into(holder.ivItemStuTX);
        }

        holder.tvItemStuName.setText(list.get(position).getNickName());
        // The id is appended after a literal prefix, so a value of 1024 shows as ID:1024.
        holder.tvItemStudyID.setText("ID:"+list.get(position).getIDForDF());
        int sumTimes=list.get(position).getSumTimes();
        // The minutes are turned into milliseconds, and the default zone's raw offset is
        // subtracted. Formatting the result in that same zone then shows the elapsed span, so 90
        // minutes becomes 01小时30分.
        long times=sumTimes*60*1000-TimeZone.getDefault().getRawOffset();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH小时mm分");
        sDateFormat.format(times);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position passed to this bind call and is read from
                // mListener only when the row is clicked.
                mListener.OnItemClick(position);
            }
        });
    }



    public int getItemCount() {
        return list.size();
    }


    /**
     * Replaces any earlier listener. It must be set before a row is clicked, because the click
     * handler calls it directly.
     */
    public void setOnStudentsItemActionListener(OnStudentsItemActionListener onStudentsItemActionListener){
        this.mListener= onStudentsItemActionListener;
    }
}
