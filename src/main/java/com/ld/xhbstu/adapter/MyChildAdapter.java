/*
 * Swipeable list adapter over apply entries, built on MyBaseAdapter. onCreateViewHolder registers
 * a right-edge swipe layout and inflates item_apply. onBindViewHolder fills in the logo, nickname
 * and room, uses the entry's flag to choose between the agree button and the tvApplyitemYjr label,
 * and then hands the holder to the base class. setFlagForAddedTech sends an agree or delete
 * request, and when the response flag is "0" it updates or removes the entry at itemPosition.
 */
package com.ld.xhbstu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetApplyListsResponse;
import com.ld.xhbstu.response.SetFlagForAddedTechResponse;
import com.yanxuwen.DensityUtil;
import com.yanxuwen.MyRecyclerview.MyBaseAdapter;
import com.yanxuwen.swipelibrary.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyChildAdapter extends MyBaseAdapter {

    /**
     * Index of the entry that a setFlagForAddedTech response applies to; it is read when the
     * response arrives, not when the request is sent.
     */
    private int itemPosition;
    private List<GetApplyListsResponse.ListsBean> mDataSet;
    private Context mContext;
    /**
     * Set to true only through the three-argument constructor.
     */
    boolean isStaggered = false;

    /**
     * Both constructors pass the list to the base class and keep the same reference in mDataSet
     * for binding.
     */
    public MyChildAdapter(Context context, List<GetApplyListsResponse.ListsBean> mDataSet) {
        super(context,mDataSet);
        this.mDataSet = mDataSet;
        this.mContext = context;
    }
    public MyChildAdapter(Context context, List<GetApplyListsResponse.ListsBean> mDataSet,boolean isStaggered) {
        super(context,mDataSet);
        this.mDataSet = mDataSet;
        this.mContext = context;
        this.isStaggered = isStaggered;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The swipe layout swipe_default2, revealed from the right edge in LayDown mode, is
        // registered before setLayout inflates item_apply into parent.
        addSwipe(R.layout.swipe_default2, SwipeLayout.ShowMode.LayDown, SwipeLayout.DragEdge.Right, true);
        return new ViewHolder(setLayout(R.layout.item_apply, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        holder.getCurPosition();
        // Glide loads a logo that is not empty; an empty or null one loads null instead, which
        // clears any image left in the view by a recycled row.
        String iconUrl=mDataSet.get(position).getLogo();
        if(!TextUtils.isEmpty(iconUrl)){
            Glide.with(mContext).load(iconUrl).into(mViewHolder.ivApplyitemTx);
        }else{
            Glide.with(mContext).load((String) null).into(mViewHolder.ivApplyitemTx);
        }
        mViewHolder.tvApplyitemName.setText(mDataSet.get(position).getNickName());
        mViewHolder.tvApplyitemClassroomNum.setText(mDataSet.get(position).getRoomIDDF());
        // The int flag is turned into a string, so 0 becomes "0" and shows the agree button, while
        // 1 becomes "1" and shows the label instead. Any other value leaves both views as the
        // recycled holder had them.
        String applyFlag=String.valueOf(mDataSet.get(position).getFlag());
        if ("0".equals(applyFlag)){
            mViewHolder.btApplyitemAgree.setVisibility(View.VISIBLE);
            mViewHolder.tvApplyitemYjr.setVisibility(View.GONE);
        }else if ("1".equals(applyFlag)){
            mViewHolder.btApplyitemAgree.setVisibility(View.GONE);
            mViewHolder.tvApplyitemYjr.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        if(isStaggered&&position%2==0){
            lp.height=DensityUtil.dip2px(mContext,80); // 高
            lp.width=DensityUtil.dip2px(mContext,50);
            lp.leftMargin=DensityUtil.dip2px(mContext,05);
            lp.rightMargin=DensityUtil.dip2px(mContext,05);
            lp.topMargin=DensityUtil.dip2px(mContext,05);
            lp.bottomMargin=DensityUtil.dip2px(mContext,05);
        }
        else{
            lp.height=DensityUtil.dip2px(mContext,50); // 高
            lp.width=DensityUtil.dip2px(mContext,50);
            lp.leftMargin=DensityUtil.dip2px(mContext,05);
            lp.rightMargin=DensityUtil.dip2px(mContext,05);
            lp.topMargin=DensityUtil.dip2px(mContext,05);
            lp.bottomMargin=DensityUtil.dip2px(mContext,05);
        }
        // The base class binding runs last, after this adapter has set the row's content.
        super.onBindViewHolder(holder, position);
    }


   /**
    * ButterKnife fills the annotated fields through the matching ViewBinder.
    */
   public class ViewHolder extends BaseViewHolder implements View.OnClickListener{

        @Bind(R.id.swipe_delete)
        View swipeDelete;
        @Bind(R.id.iv_applyitem_tx)
        CircleImageView ivApplyitemTx;
        @Bind(R.id.tv_applyitem_name)
        TextView tvApplyitemName;
        @Bind(R.id.tv_applyitem_yq)
        TextView tvApplyitemYq;
        @Bind(R.id.tv_applyitem_classroom_num)
        TextView tvApplyitemClassroomNum;
        @Bind(R.id.bt_applyitem_agree)
        Button btApplyitemAgree;
        @Bind(R.id.tv_applyitem_yjr)
        TextView tvApplyitemYjr;
        @Bind(R.id.ll_item)
        LinearLayout llItem;
        @Bind(R.id.rl_item)
        RelativeLayout rlItem;
        private ViewHolder mViewHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because swipeDelete stays null until ButterKnife assigns
            // it.
            ButterKnife.bind(this, itemView);
            mViewHolder = this;
            swipeDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    return;
            }
        }
    }


    private void setFlagForAddedTech(final String uid, final String ID, final String Token, final String t) {
        // 参数集合
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid); // 用户uid
        options.put("ID", ID); // 被处理人uid
        options.put("Token", Token); // Token
        options.put("t", t); // 1同意，3删除相关信息

        // onCompleted and onError do nothing, so a failed request, or a response flag other than
        // "0", leaves the list unchanged.
        Subscriber<SetFlagForAddedTechResponse> subscriber = new Subscriber<SetFlagForAddedTechResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SetFlagForAddedTechResponse setFlagForAddedTechResponse) {
                // The response flag is a string, and only "0" is taken as success here.
                String setFlagForAddedTechFlag = setFlagForAddedTechResponse.getFlag();
                setFlagForAddedTechResponse.getDesc();
                if ("0".equals(setFlagForAddedTechFlag)) {
                    // t decides the local change: "1" sets the entry's flag to 1, so the next bind
                    // shows the label instead of the agree button, and "3" removes the entry.
                    if ("1".equals(t)) {
                        // 更新数据源
                        mDataSet.get(itemPosition).setFlag(1);
                    } else if ("3".equals(t)) {
                        remove(itemPosition);
                    }
                }
            }
        };
        // The options and the subscriber that handles the result are passed to the HttpMethods
        // singleton.
        HttpMethods.getInstance().setFlagForAddedTech(subscriber, options);
    }
}
