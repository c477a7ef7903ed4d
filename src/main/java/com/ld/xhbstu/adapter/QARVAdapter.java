/*
 * Binds a list of question entries to the rows of a RecyclerView, one item_qa row per entry. The
 * constructor keeps the caller's list by reference, so the rows follow later changes to that list
 * once the RecyclerView is told to refresh. Holder looks up each row's views once, and
 * onBindViewHolder fills in the avatar, nickname, text, time, a marker dot, the answer count and
 * up to five pictures. It also wires the click handlers, which forward to the
 * OnQAItemActionListener given through setOnQAItemActionListener, so that setter must be called
 * before any row can be tapped.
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
import com.ld.xhbstu.response.GetQListsResponse;

import java.util.ArrayList;
import java.util.List;

public class QARVAdapter extends RecyclerView.Adapter<QARVAdapter.Holder> {
    /**
     * The empty list here is replaced by the constructor argument, so it only holds until
     * construction finishes.
     */
    private List<GetQListsResponse.ListsBean> list=new ArrayList<>();
    private OnQAItemActionListener mListener;
    private Context context;
    public QARVAdapter(Context context,List<GetQListsResponse.ListsBean> list ){
        this.list=list;
        this.context=context;
    }
    /**
     * Caches every view of one item_qa row, so binding a recycled row doesn't search the view tree
     * again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ImageView ivQATx;
        public TextView tvQaItemName;
        public ImageView ivQAItemPoint;
        public TextView tvQAItemTime;
        public TextView tvQAItemText;
        public ImageView ivQAItemPic1;
        public ImageView ivQAItemPic2;
        public ImageView ivQAItemPic3;
        public ImageView ivQAItemPic4;
        public ImageView ivQAItemPic5;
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
            ivQAItemPic1=(ImageView)itemView.findViewById(R.id.iv_qaitem_pic1);
            ivQAItemPic2=(ImageView)itemView.findViewById(R.id.iv_qaitem_pic2);
            ivQAItemPic3=(ImageView)itemView.findViewById(R.id.iv_qaitem_pic3);
            ivQAItemPic4=(ImageView)itemView.findViewById(R.id.iv_qaitem_pic4);
            ivQAItemPic5=(ImageView)itemView.findViewById(R.id.iv_qaitem_pic5);
            tvReplyNum=(TextView)itemView.findViewById(R.id.tv_reply_num);
            ivReply=(ImageView)itemView.findViewById(R.id.iv_reply);
            rlItem=(LinearLayout)itemView.findViewById(R.id.rl_item);

        }
    }

    public QARVAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the layout params from parent but leaves attaching the row to the
        // RecyclerView, which adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
        return new QARVAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final QARVAdapter.Holder holder, final int position) {
        //设置头像
        String txLogo=list.get(position).getLogo();
        //设置昵称
        String nickName=list.get(position).getNickname();
        //设置问题内容
        String mContent=list.get(position).getMContent();
        //设置日期
        String createTime=list.get(position).getCreatetime();
        //设置问题笔记
        String pics=list.get(position).getPics();
        //设置回答数
        String ans=list.get(position).getAns();
        //设置新消息逻辑
        String qFlag=list.get(position).getQFlag();
        String aFlag=list.get(position).getAFlag();
        //设置头像
        if(!TextUtils.isEmpty(txLogo)){
            Glide.with(context).load(txLogo).into(holder.ivQATx);
        }else{
            // A null load is still issued rather than skipped, so the avatar a reused holder
            // showed for another question is replaced.
            Glide.with(context).load((String) null).into(holder.ivQATx);
        }
        //设置昵称
        holder.tvQaItemName.setText(nickName);
        //设置问题内容
        holder.tvQAItemText.setText(mContent);
        //设置日期
        holder.tvQAItemTime.setText(createTime);
        //设置点是否显示
        if("1".equals(qFlag)||"1".equals(aFlag)){
            // The dot shows when either flag is "1". Calling equals on the literal makes a null
            // flag count as not set.
            holder.ivQAItemPoint.setVisibility(View.VISIBLE);
        }else{
            holder.ivQAItemPoint.setVisibility(View.GONE);
        }
        //设置回答数
        if(!TextUtils.isEmpty(ans)){
            // For example, ans "3" shows 共3条回答. An empty or null count clears the text so a reused
            // row keeps no old count.
            holder.tvReplyNum.setText("共"+ans+"条回答");
        }else{
            holder.tvReplyNum.setText("");
        }
        //设置笔记默认全部不显示
        holder.ivQAItemPic1.setVisibility(View.GONE);
        // All five slots are hidden first, so a reused row only shows the pictures the loop below
        // turns back on.
        holder.ivQAItemPic2.setVisibility(View.GONE);
        holder.ivQAItemPic3.setVisibility(View.GONE);
        holder.ivQAItemPic4.setVisibility(View.GONE);
        holder.ivQAItemPic5.setVisibility(View.GONE);
        // split takes a regular expression, so the pipe must be escaped. For example, "a|b|c"
        // gives three segments, and the loop loads segment 1 into pic1 and segment 2 into pic2.
        String[] picLogos=pics.split("\\|");
        for (int i = 0; i < picLogos.length; i++) {
            // Segment index i picks picture slot i. An index above 5 matches no branch, so it
            // loads nothing.
            if(i==1){
                holder.ivQAItemPic1.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[i]).into(holder.ivQAItemPic1);
            }else if(i==2){
                holder.ivQAItemPic2.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[i]).into(holder.ivQAItemPic2);
            }else if(i==3){
                holder.ivQAItemPic3.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[i]).into(holder.ivQAItemPic3);
            }else if(i==4){
                holder.ivQAItemPic4.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[i]).into(holder.ivQAItemPic4);
            }else if(i==5){
                holder.ivQAItemPic5.setVisibility(View.VISIBLE);
                Glide.with(context).load(picLogos[i]).into(holder.ivQAItemPic5);
            }
        }

        // Each listener reports the position passed to this bind call, not a position looked up
        // when the click happens.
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
        //点击了哪张笔记图片
        holder.ivQAItemPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five picture listeners call the same callback and tell the slots apart by
                // the second argument, 1 to 5.
                mListener.OnItemivQAItemPic1(position,1);
            }
        });
        holder.ivQAItemPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemivQAItemPic1(position,2);
            }
        });
        holder.ivQAItemPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemivQAItemPic1(position,3);
            }
        });
        holder.ivQAItemPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemivQAItemPic1(position,4);
            }
        });
        holder.ivQAItemPic5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemivQAItemPic1(position,5);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return list.size();
    }


    /**
     * Any previous listener is replaced. The click handlers read this field at click time, so the
     * listener can be set after binding.
     */
    public void setOnQAItemActionListener(OnQAItemActionListener onQAItemActionListener){
        this.mListener= onQAItemActionListener;
    }
}
