/*
 * Binds one join or friend request per row: avatar, nickname, the classroom number from roomIDDF,
 * and either the agree button or the joined label. Each bind reinstalls the row, button and avatar
 * handlers, which pass the bind-time position to the listener.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetApplyListsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests to join a classroom or to be friends. Flag 0 shows the agree button, flag 1 shows
 * "joined". Row, agree button and avatar taps report the row's position.
 */
public class ApplyRVAdapter extends RecyclerView.Adapter<ApplyRVAdapter.Holder> {
    /**
     * The constructor replaces this with the caller's own list, held by reference, so the caller's
     * changes show after a notify.
     */
    private List<GetApplyListsResponse.ListsBean> list=new ArrayList<>();
    /**
     * Must be set through setOnApplyItemActionListener before any tap, or the handlers dereference
     * null; they read the field at tap time, so setting it after binding also works.
     */
    private OnApplyItemActionListener mListener;
    private Context context;

    public ApplyRVAdapter(Context context,List<GetApplyListsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public CircleImageView ivApplyitemTx;
        public TextView tvApplyitemName;
        public TextView tvApplyitemClassroomNum;
        public Button btApplyitemAgree;
        public TextView tvApplyitemYjr;
        public RelativeLayout rlItem;
        public Holder(View itemView) {
            super(itemView);
            ivApplyitemTx=(CircleImageView)itemView.findViewById(R.id.iv_applyitem_tx);
            tvApplyitemName=(TextView)itemView.findViewById(R.id.tv_applyitem_name);
            tvApplyitemClassroomNum=(TextView)itemView.findViewById(R.id.tv_applyitem_classroom_num);
            btApplyitemAgree=(Button)itemView.findViewById(R.id.bt_applyitem_agree);
            tvApplyitemYjr=(TextView)itemView.findViewById(R.id.tv_applyitem_yjr);
            rlItem=(RelativeLayout)itemView.findViewById(R.id.rl_item);
        }
    }

    public ApplyRVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false);
        return new ApplyRVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final ApplyRVAdapter.Holder holder, final int position) {
        GetApplyListsResponse.ListsBean apply=list.get(position);
        if(!TextUtils.isEmpty(apply.getLogo())){
            Glide.with(context).load(apply.getLogo()).into(holder.ivApplyitemTx);
        }else{
            // Loading null replaces any earlier request on a recycled avatar, so the previous
            // row's picture does not linger.
            Glide.with(context).load((String) null).into(holder.ivApplyitemTx);
        }
        holder.tvApplyitemName.setText(apply.getNickName());
        // The classroom-number field shows roomIDDF as given, with no formatting.
        holder.tvApplyitemClassroomNum.setText(apply.getRoomIDDF());
        // Any flag other than 0, not just 1, shows the joined label; both views are set each time
        // because rows are recycled.
        if (apply.getFlag()==0){
            holder.btApplyitemAgree.setVisibility(View.VISIBLE);
            holder.tvApplyitemYjr.setVisibility(View.GONE);
        }else {
            holder.btApplyitemAgree.setVisibility(View.GONE);
            holder.tvApplyitemYjr.setVisibility(View.VISIBLE);
        }
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemClick(position);
            }
        });
        // This handler changes nothing itself; the button stays until the data changes and the row
        // is bound again.
        holder.btApplyitemAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemAgreeApply(position);
            }
        });
        // The avatar has its own handler, so its taps reach OnItemTX and not OnItemClick.
        holder.ivApplyitemTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemTX(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnApplyItemActionListener(OnApplyItemActionListener onApplyItemActionListener){
        this.mListener= onApplyItemActionListener;
    }
}
