/*
 * Binds message entries into item_message rows, showing the logo, nickname, message text and
 * creation time, plus a go button that flag 0 shows and flag 1 hides. The adapter keeps the
 * caller's list reference rather than its own list, so changes the caller makes to that list are
 * what later binds read. A click on the go button passes the bound row position to the listener
 * registered through setOnMessageItemActionListener, which has to be set before any row can be
 * clicked.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetMyMsgsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageRVAdapter extends RecyclerView.Adapter<MessageRVAdapter.Holder> {

    private Context context;
    private OnMessageItemActionListener mListener;
    /**
     * This empty list is always replaced, since the only constructor assigns its argument over it.
     */
    private List<GetMyMsgsResponse.InvitedBean.ListsBean> list = new ArrayList<GetMyMsgsResponse.InvitedBean.ListsBean>();

    public MessageRVAdapter(Context context, List<GetMyMsgsResponse.InvitedBean.ListsBean> list) {
        this.list=list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        String logo=list.get(position).getLogo();
        String nickName = list.get(position).getNK();
        String msg=list.get(position).getMsg();
        final int flag=list.get(position).getFlag();
        String createTime=list.get(position).getCreatetime();
        holder.tvTime.setText(createTime);
        // Glide loads the logo when there is one. An empty logo cancels any earlier load into the
        // image view and clears it.
        if(!TextUtils.isEmpty(logo)){
            Glide.with(context).load(logo).into(holder.civMegTx);
        }else{
            Glide.with(context).load((String) null).into(holder.civMegTx);
        }
        holder.tvUserName.setText(nickName);
        holder.tvMsg.setText(msg);
        // A flag other than 0 or 1 changes nothing here, so a recycled holder keeps whatever
        // button visibility its previous row had.
        if (flag==0){
            holder.btGo.setVisibility(View.VISIBLE);
        }else if(flag==1){
            holder.btGo.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the holder's earlier row,
        // and it captures this position, so a click reports the index the row had when it was last
        // bound.
        holder.btGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnItemGoinApply(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnMessageItemActionListener(OnMessageItemActionListener onMessageItemActionListener) {
        mListener = onMessageItemActionListener;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets content.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public LinearLayout llItem;

        public CircleImageView civMegTx;
        public TextView tvUserName;
        public TextView tvMsg;
        public TextView tvTime;
        public Button btGo;

        public Holder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_all_item);
            civMegTx = (CircleImageView) itemView.findViewById(R.id.civ_meg_tx);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            btGo = (Button) itemView.findViewById(R.id.bt_go);
        }
    }

}
