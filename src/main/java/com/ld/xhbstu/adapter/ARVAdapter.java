/*
 * Binds one answer per row into the question-list layout: avatar, name, text, time, a new-answer
 * dot and up to five pictures, with the reply count always hidden. Each bind installs fresh click
 * handlers on the row, the reply icon and every picture slot. These handlers call the listener
 * with the position captured at bind time.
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

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.response.GetAListsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers to one question, in the row form of the question list (item_qa) without its answer
 * count.
 */
public class ARVAdapter extends RecyclerView.Adapter<ARVAdapter.Holder> {
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, so the
     * caller's later changes show after a notify.
     */
    private List<GetAListsResponse.ListsBean> list=new ArrayList<>();
    /**
     * Null until setOnQAItemActionListener is called; a tap before then makes the handlers
     * dereference null.
     */
    private OnQAItemActionListener mListener;
    private Context context;

    public ARVAdapter(Context context,List<GetAListsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView ivQATx;
        public TextView tvQaItemName;
        public ImageView ivQAItemPoint;
        public TextView tvQAItemTime;
        public TextView tvQAItemText;
        public ImageView[] ivQAItemPics;
        public TextView tvReplyNum;
        public ImageView ivReply;
        public LinearLayout rlItem;
        public Holder(View itemView) {
            super(itemView);
            ivQATx=(ImageView)itemView.findViewById(R.id.iv_qa_tx);
            tvQaItemName=(TextView)itemView.findViewById(R.id.tv_qaitem_name);
            ivQAItemPoint=(ImageView)itemView.findViewById(R.id.iv_qaitem_point);
            tvQAItemTime=(TextView)itemView.findViewById(R.id.tv_qaitem_time);
            tvQAItemText=(TextView)itemView.findViewById(R.id.tv_qaitem_text);
            // Slot index 0 to 4 maps to pic1 to pic5, and the bind loop numbers these slots 1 to
            // 5.
            ivQAItemPics=new ImageView[]{
                    (ImageView)itemView.findViewById(R.id.iv_qaitem_pic1),
                    (ImageView)itemView.findViewById(R.id.iv_qaitem_pic2),
                    (ImageView)itemView.findViewById(R.id.iv_qaitem_pic3),
                    (ImageView)itemView.findViewById(R.id.iv_qaitem_pic4),
                    (ImageView)itemView.findViewById(R.id.iv_qaitem_pic5)};
            tvReplyNum=(TextView)itemView.findViewById(R.id.tv_reply_num);
            ivReply=(ImageView)itemView.findViewById(R.id.iv_reply);
            rlItem=(LinearLayout)itemView.findViewById(R.id.rl_item);
        }
    }

    public ARVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
        return new ARVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final ARVAdapter.Holder holder, final int position) {
        GetAListsResponse.ListsBean answer=list.get(position);
        //设置头像
        if(!TextUtils.isEmpty(answer.getLogo())){
            Glide.with(context).load(answer.getLogo()).into(holder.ivQATx);
        }else{
            // Loading null still replaces the earlier request on a recycled view, so the previous
            // row's avatar does not linger.
            Glide.with(context).load((String) null).into(holder.ivQATx);
        }
        holder.tvQaItemName.setText(answer.getNickname());
        holder.tvQAItemText.setText(answer.getMContent());
        holder.tvQAItemTime.setText(answer.getCreatetime());
        //新回答显示红点
        holder.ivQAItemPoint.setVisibility("1".equals(answer.getAFlag()) ? View.VISIBLE : View.GONE);
        holder.tvReplyNum.setVisibility(View.GONE);
        // pics is "|u1|u2|...": piece i (from 1) goes to picture slot i, as in QARVAdapter.
        String[] picLogos=answer.getPics()==null ? new String[0] : answer.getPics().split("\\|");
        // Example: pics "|a||c" splits to ["", "a", "", "c"]. Slot 1 shows a, slot 2 is hidden for
        // its empty piece, slot 3 shows c, and slots 4 and 5 are hidden. A null or "" value hides
        // all five slots, and a sixth piece is ignored.
        for (int i = 0; i < holder.ivQAItemPics.length; i++) {
            final int which = i + 1;
            ImageView pic = holder.ivQAItemPics[i];
            if (which < picLogos.length && !TextUtils.isEmpty(picLogos[which])) {
                pic.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[which]).into(pic);
            } else {
                // Each slot's visibility is set on every bind because rows are recycled.
                pic.setVisibility(View.GONE);
            }
            // The handler is attached even to hidden slots. Every slot reports through the same
            // listener method, told apart only by which.
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemivQAItemPic1(position, which);
                }
            });
        }
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemClick(position);
            }
        });
        holder.ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemivReply(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces any earlier listener; the handlers read the field at tap time, so setting it after
     * binding still takes effect.
     */
    public void setOnQAItemActionListener(OnQAItemActionListener onQAItemActionListener){
        this.mListener= onQAItemActionListener;
    }
}
